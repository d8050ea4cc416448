package standin.handlers;

import standin.ApiHandler;
import standin.Reply;

/**
 * Stand-in backend (not the real server): lets a test look at what the server holds, as the other
 * side of a call would see it (an SMS that was sent, a stored heartbeat, a device token):
 * /standin/rows?table=..[&field=..&value=..] answers those rows.
 */
public class StandInRowsHandler extends ApiHandler {

    @Override
    protected void register() {
        open("/standin/rows", r -> Reply.ok(r.param("field") == null ? store.rows(r.param("table"))
                : store.where(r.param("table"), r.param("field"), r.param("value"))));
    }
}
