package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Offline data (com.dorlevel.sqlite). Its own seed data is /seed-offline.json.
 */
public final class OfflineRoutes {

    private OfflineRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-offline.json");
    }
}
