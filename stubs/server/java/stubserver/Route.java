package stubserver;

/**
 * Stand-in backend: one handler for one address of the app's server (e.g. "erp:user/login").
 */
public interface Route {

    Reply handle(Request r) throws Exception;
}
