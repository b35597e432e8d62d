package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Customers and sales (issue: sell, addsell). Its own seed data is /seed-sell.json.
 */
public final class SellRoutes {

    private SellRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-sell.json");
    }
}
