package app.converters;

import app.blocker.AllApp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AppDetailsConverter {

    public final String toJson(ArrayList<AllApp> value) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps AllApp past type erasure; without it Gson would
        // return lists of generic maps, not AllApp objects.
        Type type = new TypeToken<ArrayList<AllApp>>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final ArrayList<AllApp> fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AllApp>>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final ArrayList<AllApp> value1 = (ArrayList<AllApp>) obj;
        return value1;
    }


}
