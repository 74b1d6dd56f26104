package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class yf2 {
    /** Replaces every occurrence of oldValue in s with newValue, ignoring case when asked. */
    public static String G(String s, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.replace(oldValue, newValue);
        }
        return Pattern.compile(oldValue, Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(s).replaceAll(Matcher.quoteReplacement(newValue));
    }
}
