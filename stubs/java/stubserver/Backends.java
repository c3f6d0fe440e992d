/*
 * The stand-in server's backends: each later backend adds its register call here.
 */
package stubserver;

final class Backends {
    private Backends() {
    }

    static void registerAll() {
        LoginBackend.register();
        FengShuiBackend.register();
        PayBackend.register();
        OrderBackend.register();
        CompassBackend.register();
        OfficeBackend.register();
        FortuneBackend.register();
        HomeBackend.register();
        HouseBackend.register();
    }
}
