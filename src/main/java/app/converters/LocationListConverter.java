/*
 * Turns a list of LocationRecord into JSON text and back with Gson, so LocationHistoryDaoImpl can
 * keep the list in its Location text column. The TypeToken carries the element type, so parsing
 * yields LocationRecord objects, not generic maps.
 */
package app.converters;

import app.location.model.LocationRecord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class LocationListConverter {

    public final String toJson(ArrayList<LocationRecord> value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LocationRecord>>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final ArrayList<LocationRecord> fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LocationRecord>>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final ArrayList<LocationRecord> value1 = (ArrayList<LocationRecord>) obj;
        return value1;
    }


}
