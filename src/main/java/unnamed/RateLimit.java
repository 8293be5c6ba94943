/*
 * Immutable limit and time-to-live in milliseconds for one fixed limiter key, which appears only
 * in toString.
 */
package unnamed;

public final class RateLimit {
    public final long limit;
    public final long timeToLiveMillis;

    public RateLimit(long limit, long timeToLiveMillis) {
        this.limit = limit;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof RateLimit) {
            RateLimit that = (RateLimit) object;
            if (this.limit == that.limit
                    && this.timeToLiveMillis == that.timeToLiveMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // the limiter key is fixed, so its part of the hash is precomputed
        int h$ = 0x19a248ad;
        // Each long is folded to 32 bits by xoring its high and low halves, and the compound ^=
        // narrows the result to int; a limit of 1 mixes in 1.
        h$ ^= (this.limit >>> 32) ^ this.limit;
        h$ *= 1000003;
        h$ ^= (this.timeToLiveMillis >>> 32) ^ this.timeToLiveMillis;
        return h$;
    }

    @Override
    public final String toString() {
        return "RateLimit{"
                + "limiterKey=APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY, "
                + "limit=" + limit + ", "
                + "timeToLiveMillis=" + timeToLiveMillis
                + "}";
    }
}
