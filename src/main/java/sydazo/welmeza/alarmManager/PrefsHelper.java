/*
 * Static helpers that read and write the single SharedPreferences file "Pv_Parent" in mode 0, so
 * every caller shares one key space. Writes use apply, which commits asynchronously. The INSTANCE
 * field exists, but every method is static.
 */
package sydazo.welmeza.alarmManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public final class PrefsHelper {

    public static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    /**
     * Unlike getString, this throws NullPointerException when the key is absent and defaultValue
     * is null.
     */
    public static final String getString2(Context context, String key, String defaultValue) {
        String string = context.getSharedPreferences("Pv_Parent", 0).getString(key, defaultValue);
        Objects.requireNonNull(string);
        return string;
    }

    /**
     * Returns null if the key is absent and defaultValue is null.
     */
    public static final String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("Pv_Parent", 0).getString(key, defaultValue);
    }

    public static final boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("Pv_Parent", 0).getBoolean(key, defaultValue);
    }

    public static final void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Pv_Parent", 0).edit();
        edit.putBoolean(key,value);
        edit.apply();
    }

    /**
     * Reads the same file and key in the same way as getBoolean.
     */
    public static final boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("Pv_Parent", 0).getBoolean(key, defaultValue);
    }

    public static final void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Pv_Parent", 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Removes every key in Pv_Parent, including keys written by code outside this class.
     */
    public static final void clearPrefs(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Pv_Parent", 0).edit();
        edit.clear();
        edit.apply();
    }
}
