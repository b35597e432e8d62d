package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Delivery, signing and printing. Its own seed data is /seed-delivery.json.
 */
public final class DeliveryRoutes {

    private DeliveryRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-delivery.json");
    }
}
