/* STAND-IN (part of BackendServer): the endpoints the app's requests call, under config.AppConstants' URLs. */
package backend;

final class AppEndpoints {
    private AppEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
