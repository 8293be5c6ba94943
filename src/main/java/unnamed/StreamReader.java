/*
 * Declares one method that reads from a ByteSource into a target object, returning an int.
 */
package unnamed;

import java.io.IOException;

public interface StreamReader {
    int readInto(ByteSource source, int offset, Object target, int length) throws IOException;
}
