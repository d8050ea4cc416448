package android.support.v4.app;

/**
 * Stand-in: the support library's FragmentActivity (this build uses androidx). The permission
 * library's support-Fragment code names it, so loading that library needs the type; nothing here
 * creates or calls it.
 */
public class FragmentActivity extends android.app.Activity {
}
