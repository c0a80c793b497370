/* STAND-IN (part of BackendServer): the endpoints the AEPS SDK calls under https://<its domain>/ws/... */
package backend;

final class SdkEndpoints {
    private SdkEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
