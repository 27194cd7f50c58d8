/*
 * Read-only reminder record that Gson fills from JSON. The annotated fields take snake_case keys
 * such as "reminder_type" and "repeat_days".
 */
package app.icons;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Reminder {
    @SerializedName("reminder_type")
    private String type;
    @SerializedName("reminder_name")
    private String name;
    @SerializedName("reminder_time")
    private String time;
    @SerializedName("reminder_date")
    private String date;
    @SerializedName("repeat_days")
    private ArrayList<String> days;
    /**
     * These two fields carry no annotation, so by default Gson matches them to JSON keys named
     * exactly "repeat" and "id".
     */
    private String repeat;
    private long id;

    public Reminder() {
        // Gson can use this no-argument constructor, so any keys missing from the JSON keep these
        // defaults: empty strings, a null day list and an id of 0.
        this("", "", "", "", null, "", 0L);
    }
    
    public Reminder(String reminder_type, String reminder_name, String reminder_time, String reminder_date, ArrayList<String> days, String repeat, long id) {
        
        type = reminder_type;
        name = reminder_name;
        time = reminder_time;
        date = reminder_date;
        this.days=days;
        this.repeat=repeat;
        this.id=id;

    }
    
    public final String getDate() {
        return date;
    }
    
    public final String getName() {
        return name;
    }
    
    public final String getTime() {
        return time;
    }
    
    public final long getId() {
        return id;
    }
    
    public final String getType() {
        return type;
    }
    
    public final String getRepeat() {
        return repeat;
    }
    
    public final ArrayList<String> getDays() {
        return days;
    }

}
