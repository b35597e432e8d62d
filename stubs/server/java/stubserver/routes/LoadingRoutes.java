package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Loading and route planning (preparegoods.base, entrucking, chepai). Its own seed data is /seed-loading.json.
 */
public final class LoadingRoutes {

    private LoadingRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-loading.json");
    }
}
