/*
 * Null-tolerant string checks; isBlank also counts whitespace-only text such as "  " as blank.
 */
package app.util;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence cs) {
        return (cs == null) || (cs.length() == 0);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
