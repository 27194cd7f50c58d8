// Part of the backend stand-in (Backend): the paths of the app's main area.
package backend;

final class MainPaths {
    private MainPaths() {
    }

    static void register(Backend backend) {
    }
}
