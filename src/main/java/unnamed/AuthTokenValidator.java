/*
 * Holds a pattern for the expected token shape and decides whether a token is expired, using the
 * current time in seconds.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class AuthTokenValidator {
    /**
     * Matches the whole input: an A followed by exactly 38 word characters or hyphens.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public final TimeSource clock;
    public static AuthTokenValidator instance;

    public AuthTokenValidator(TimeSource clock) {
        this.clock = clock;
    }

    // true when the token is missing or expires within the next hour
    public final boolean isAuthTokenExpired(AuthToken authToken) {
        if (!TextUtils.isEmpty(authToken.token)) {
            // Both sides are in seconds. Example: a token created at 1000 with a 7200 s lifetime
            // expires at 8200, and it counts as valid only while the current time is at most 4600.
            long tokenExpirationTimestamp = authToken.tokenCreationTimestamp + authToken.expiresInSecs;
            // clock is only null-checked here; the time itself comes from
            // System.currentTimeMillis.
            this.clock.getClass();
            if (tokenExpirationTimestamp >= (System.currentTimeMillis() / 1000) + 3600) {
                return false;
            }
        }

        return true;
    }
}
