package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend, which can't be had (not the real server). It listens on
 * 127.0.0.1 port 80 (upload and download URLs drop the port), keeps its data in memory (Store,
 * seeded from standin/seed/*.json) and answers the paths that the handlers in package
 * standin.handlers register. Paths are matched with any leading segments of the base URL
 * dropped, so /ftsp/sdp/yhxx/... reaches /sdp/yhxx/....
 *
 * Tests call ensureStarted() (once per JVM; waits up to 5 minutes while another process holds
 * port 80) and may call reset() to reload the seed data and drop the tokens. A person runs main().
 */
public final class StandInServer {

    public static final int PORT = 80;
    private static final long BIND_WAIT_MILLIS = 5 * 60 * 1000L;
    private static final String PID_PATH = "/standin/pid";
    private static final String RESET_PATH = "/standin/reset";

    /** Whether this JVM's server runs (started by this class loader or by another one). */
    private static boolean sStarted;

    private final Store mStore = new Store();
    private final Map<String, ApiHandler.Route> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mOpen = new HashMap<>();

    private StandInServer() throws ReflectiveOperationException {
        for (String name : Store.list("standin/handlers", ".class")) {
            if (!name.contains("$")) {
                Class<?> type = Class.forName("standin.handlers." + name.substring(0, name.length() - 6));
                ((ApiHandler) type.getConstructor().newInstance()).attach(mStore, mRoutes, mOpen);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + PORT + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /**
     * Starts the server in this JVM unless it already runs here. While port 80 is held by another
     * process it retries for up to 5 minutes, then throws.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (sStarted) {
            return;
        }
        long deadline = System.currentTimeMillis() + BIND_WAIT_MILLIS;
        StandInServer standIn = new StandInServer();
        while (true) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
                server.createContext("/", standIn::dispatch);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "standin-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                sStarted = true;
                return;
            } catch (BindException e) {
                // Another class loader of this JVM (a second Robolectric sandbox) may run it already.
                if (String.valueOf(ProcessHandle.current().pid()).equals(call("GET", PID_PATH))) {
                    sStarted = true;
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + PORT + " stayed busy for 5 minutes", e);
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Reloads the seed data and drops every token and uploaded file (of this JVM's server). */
    public static void reset() throws Exception {
        ensureStarted();
        call("POST", RESET_PATH);
    }

    private static String call(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (mStore) {
                reply = answer(request);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("stand-in server: " + exchange.getRequestURI() + "\n" + trace);
            reply = Reply.fail(Reply.BIZ_ERROR, "stand-in server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(head ? new byte[0] : reply.body);
        }
    }

    private Reply answer(Request request) throws Exception {
        if (PID_PATH.equals(request.path)) {
            return Reply.bytes(String.valueOf(ProcessHandle.current().pid()).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        if (RESET_PATH.equals(request.path) && "POST".equals(request.method)) {
            mStore.reset();
            return Reply.ok();
        }
        String path = request.path;
        while (route(path, request) == null && path.indexOf('/', 1) > 0) {
            path = path.substring(path.indexOf('/', 1));
        }
        ApiHandler.Route route = route(path, request);
        path = request.tail == null ? path : path.substring(0, path.length() - request.tail.length());
        if (route == null) {
            System.err.println("stand-in server: no handler for " + request.path);
            return Reply.fail(Reply.BIZ_ERROR, "stand-in server: no handler for " + request.path);
        }
        request.user = mStore.userOfToken(request.header("token"));
        if (request.user == null && !mOpen.containsKey(path)) {
            return Reply.fail(Reply.TOKEN_INVALID, "非法Token");
        }
        return route.handle(request);
    }

    /** The route of a path, or of its parent registered with a trailing "/" (the last segment goes to tail). */
    private ApiHandler.Route route(String path, Request request) {
        String parent = path.substring(0, path.lastIndexOf('/') + 1);
        request.tail = mRoutes.containsKey(path) || !mRoutes.containsKey(parent) ? null : path.substring(parent.length());
        return mRoutes.get(request.tail == null ? path : parent);
    }
}
