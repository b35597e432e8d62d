package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Visits, performance, cards, forecasts and consumer orders (signin, performancemanagement, shitika, future, cduan). Its own seed data is /seed-visit.json.
 */
public final class VisitRoutes {

    private VisitRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-visit.json");
    }
}
