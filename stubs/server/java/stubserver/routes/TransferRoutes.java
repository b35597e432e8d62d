package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Goods requests and transfers (inventory, transfer, yihuo_nanhe, yaohuo_nanhe). Its own seed data is /seed-transfer.json.
 */
public final class TransferRoutes {

    private TransferRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-transfer.json");
    }
}
