package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Dispatch and picking (preparegoods.picking, checking). Its own seed data is /seed-picking.json.
 */
public final class PickingRoutes {

    private PickingRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-picking.json");
    }
}
