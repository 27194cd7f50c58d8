// Part of the backend stand-in (Backend): the paths of the app's usage area.
package backend;

final class UsagePaths {
    private UsagePaths() {
    }

    static void register(Backend backend) {
    }
}
