/*
 * Base for a JSON writer that holds a shared escape table for character codes below 128; entries
 * left null have no escape.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public abstract class JsonEscapingWriter implements Closeable, Flushable {
    public static final String[] ESCAPES;

    static {
        String[] strArr = new String[128];
        ESCAPES = strArr;
        for (int i = 0; i <= 31; i++) {
            strArr[i] = String.format("\\u%04x", Integer.valueOf(i));
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        strArr[9] = "\\t";
        strArr[8] = "\\b";
        strArr[10] = "\\n";
        strArr[13] = "\\r";
        strArr[12] = "\\f";
    }
}
