// Part of the backend stand-in (Backend): the paths of the app's blocking area.
package backend;

final class BlockingPaths {
    private BlockingPaths() {
    }

    static void register(Backend backend) {
    }
}
