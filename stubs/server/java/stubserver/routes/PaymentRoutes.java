package stubserver.routes;

import stubserver.StubServer;

/**
 * Stand-in backend: Returns, payments, approvals and offline recharges (refund, payment, approve, unlinepay). Its own seed data is /seed-payment.json.
 */
public final class PaymentRoutes {

    private PaymentRoutes() {
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-payment.json");
    }
}
