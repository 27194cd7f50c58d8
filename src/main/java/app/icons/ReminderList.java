package app.icons;

import java.util.ArrayList;

public final class ReminderList {
    private ArrayList<Reminder> reminders;

    /**
     * Leaves reminders null, so getReminders can return null.
     */
    public ReminderList() {
        this(null);
    }

    public ReminderList(ArrayList<Reminder> reminders) {
        this.reminders = reminders;
    }

    public final ArrayList<Reminder> getReminders() {
        return reminders;
    }

}
