/*
 * Turns a list of ProfileInfo into JSON text and back with Gson, for ChildDataDaoImpl's
 * profile_info column. The TypeToken keeps the element type, so fromJson returns ProfileInfo
 * objects inside the list.
 */
package app.converters;

import child.profile.ProfileInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ProfileInfoConverter {

    public final String toJson(ArrayList<ProfileInfo> value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ProfileInfo>>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final ArrayList<ProfileInfo> fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ProfileInfo>>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final ArrayList<ProfileInfo> value1 = (ArrayList<ProfileInfo>) obj;
        return value1;
    }


}
