/*
 * An immutable value holding a token, its expiration timestamp and an int response code. Equality,
 * hashing and printing are written out by hand over those three fields. newBuilder hands out a
 * TokenBuilder whose timestamp is preset to 0.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static TokenBuilder newBuilder() {
        TokenBuilder tokenBuilder = new TokenBuilder((byte) 4, false);
        tokenBuilder.timestamp = 0L;
        return tokenBuilder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof TokenResult) {
                TokenResult tokenResult = (TokenResult) obj;
                String otherToken = tokenResult.token;
                String ownToken = this.token;
                int otherCode = tokenResult.responseCode;
                // Tokens are compared null-safely. A code of 0 matches only another 0, while
                // non-zero codes are compared through BundleHelper.valuesEqual.
                if ((ownToken == null ? otherToken == null : ownToken.equals(otherToken)) && this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp && (this.responseCode == 0 ? otherCode == 0 : BundleHelper.valuesEqual(this.responseCode, otherCode))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String token = this.token;
        // Each field is folded in with XOR and then multiplied by 1000003; a null token
        // contributes 0.
        int hash = ((token == null ? 0 : token.hashCode()) ^ 1000003) * 1000003;
        long timestamp = this.tokenExpirationTimestamp;
        int code = this.responseCode;
        // The long timestamp is reduced to an int by XOR-ing its high and low halves, and a code
        // of 0 contributes 0.
        return (hash ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003 ^ (code != 0 ? BundleHelper.valueHash(code) : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.tokenExpirationTimestamp);
        sb.append(", responseCode=");
        int code = this.responseCode;
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR; every other value, 0 included,
        // prints "null".
        sb.append(code != 1 ? code != 2 ? code != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK");
        sb.append("}");
        return sb.toString();
    }
}
