/*
 * Turns a list of AppData into JSON text and back with Gson, so AppIconDaoImpl can keep the list
 * in its apps_details text column. The TypeToken carries the element type, so fromJson rebuilds
 * AppData objects.
 */
package app.converters;

import app.info.AppData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AppIconDetailsConverter {

    public final String toJson(ArrayList<AppData> value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AppData>>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final ArrayList<AppData> fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AppData>>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final ArrayList<AppData> value1 = (ArrayList<AppData>) obj;
        return value1;
    }


}
