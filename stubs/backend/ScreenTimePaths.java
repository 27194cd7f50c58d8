// Part of the backend stand-in (Backend): the paths of the app's screentime area.
package backend;

final class ScreenTimePaths {
    private ScreenTimePaths() {
    }

    static void register(Backend backend) {
    }
}
