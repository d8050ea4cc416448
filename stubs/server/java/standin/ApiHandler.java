package standin;

import java.util.Map;

/**
 * Stand-in backend (not the real server): the base of the handlers. One subclass per api class of
 * common/ftspapi/apis (SdpYhxxApi -> handlers.SdpYhxxHandler), in package standin.handlers, with a
 * public no-argument constructor: the server finds it there by itself. Its register() lists each
 * path with on() (needs a valid token) or open() (no token, e.g. logging in).
 */
public abstract class ApiHandler {

    /** Answers one request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** The data; set before the first request. */
    protected Store store;
    private Map<String, ApiHandler.Route> mRoutes;
    private Map<String, Boolean> mOpen;

    void attach(Store store, Map<String, Route> routes, Map<String, Boolean> open) {
        this.store = store;
        mRoutes = routes;
        mOpen = open;
        register();
    }

    /** Registers this handler's paths with on() and open(). */
    protected abstract void register();

    /**
     * A path that answers only a valid token (else errCode 00020000005). A path ending with "/"
     * also answers each path one segment below it (Request.tail() is that segment).
     */
    protected void on(String path, Route route) {
        if (mRoutes.put(path, route) != null) {
            throw new IllegalStateException("path handled twice: " + path);
        }
    }

    /** A path that answers without a token. */
    protected void open(String path, Route route) {
        on(path, route);
        mOpen.put(path, true);
    }
}
