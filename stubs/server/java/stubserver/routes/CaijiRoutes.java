package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Goods data collection and followed goods (caiji, attention_goods). Its own seed data is /seed-caiji.json.
 */
public final class CaijiRoutes {

    private CaijiRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-caiji.json");
    }
}
