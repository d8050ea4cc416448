package cn.jpush.android.util;

/** Stand-in for JPush's TextUtil (JPush internals, not served). */
public class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
