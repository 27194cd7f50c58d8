package app.converters;

import app.apps.model.AllAppRecord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AppDetailsConverter {

    public final String toJson(ArrayList<AllAppRecord> value) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps AllAppRecord past type erasure; without it Gson would
        // return lists of generic maps, not AllAppRecord objects.
        Type type = new TypeToken<ArrayList<AllAppRecord>>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final ArrayList<AllAppRecord> fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AllAppRecord>>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final ArrayList<AllAppRecord> value1 = (ArrayList<AllAppRecord>) obj;
        return value1;
    }


}
