package android.support.v4.app;

/**
 * Stand-in: the support library's Fragment, which this build replaces with androidx. The permission
 * library (1.1.x, built on support) declares an AndPermission.with(Fragment) overload, and javac must
 * see the type to resolve with(Activity) and with(Context); nothing here creates or calls it.
 */
public class Fragment {
}
