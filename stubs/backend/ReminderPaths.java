// Part of the backend stand-in (Backend): the paths of the app's reminders area.
package backend;

final class ReminderPaths {
    private ReminderPaths() {
    }

    static void register(Backend backend) {
    }
}
