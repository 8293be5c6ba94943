/*
 * Function that maps a TokenInfo to its boxed expiresAt; any other input throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class TokenExpiryExtractor implements Function {

    @Override
    public final Object apply(Object token) {
        return ((TokenInfo) token).expiresAt;
    }
}
