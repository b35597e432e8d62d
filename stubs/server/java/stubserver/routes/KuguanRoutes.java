package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Stock, goods records and suppliers (kuguan). Its own seed data is /seed-kuguan.json.
 */
public final class KuguanRoutes {

    private KuguanRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-kuguan.json");
    }
}
