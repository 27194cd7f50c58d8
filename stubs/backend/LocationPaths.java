// Part of the backend stand-in (Backend): the paths of the app's location area.
package backend;

final class LocationPaths {
    private LocationPaths() {
    }

    static void register(Backend backend) {
    }
}
