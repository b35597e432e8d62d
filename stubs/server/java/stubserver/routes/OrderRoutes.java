package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Orders (order_online, order_substitute, mall). Its own seed data is /seed-order.json.
 */
public final class OrderRoutes {

    private OrderRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-order.json");
    }
}
