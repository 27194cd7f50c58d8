/*
 * Gson wrapper for a JSON object whose "reminder_array" key holds the list of Reminder entries.
 */
package app.icons;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ReminderList {
    @SerializedName("reminder_array")
    private ArrayList<Reminder> reminders;

    public ReminderList() {
        // The list stays null when the key is absent from the JSON.
        this(null);
    }

    public ReminderList(ArrayList<Reminder> reminders) {
        this.reminders = reminders;
    }

    public final ArrayList<Reminder> getReminders() {
        return reminders;
    }

}
