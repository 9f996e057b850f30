/*
 * Immutable token result whose response code 0 means no code; other codes are compared and hashed
 * through EnumOrdinals.
 */
package unnamed;

public final class TokenResult
{
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    /**
     * Arguments come in reverse of field order: code, timestamp, token.
     */
    public TokenResult(int responseCode, long tokenExpirationTimestamp, String token)
    {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (other instanceof TokenResult)
        {
            TokenResult result = (TokenResult) other;
            String otherToken = result.token;
            String token = this.token;

            // Tokens match when both are null or equal; timestamps must be identical.
            if ((token == null ? otherToken == null : token.equals(otherToken))
                    && this.tokenExpirationTimestamp == result.tokenExpirationTimestamp)
            {
                int code = this.responseCode;
                // Code 0 equals only another 0; other pairs are decided by
                // EnumOrdinals.equalsOrdinal.
                if (code == 0 ? result.responseCode == 0 : EnumOrdinals.equalsOrdinal(code, result.responseCode))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        String token = this.token;
        int hash;
        if (token == null)
        {
            hash = 0;
        }
        else
        {
            hash = token.hashCode();
        }

        long timestamp = this.tokenExpirationTimestamp;
        // The long folds to an int by xoring its halves: 4294967297 (high 1, low 1) folds to 0. A
        // null token starts the hash at 0.
        hash = (hash ^ 1000003) * 1000003 ^ ((int) (timestamp ^ timestamp >>> 32));
        int code = this.responseCode;

        // Code 0 contributes 0; others go through EnumOrdinals.hashOrdinal.
        if (code != 0) {
            code = EnumOrdinals.hashOrdinal(code);
        }

        return hash * 1000003 ^ code;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TokenResult{token=");
        builder.append(this.token);
        builder.append(", tokenExpirationTimestamp=");
        builder.append(this.tokenExpirationTimestamp);
        builder.append(", responseCode=");
        int code = this.responseCode;
        String codeName;
        // Codes 1, 2 and 3 print OK, BAD_CONFIG and AUTH_ERROR; any other value prints "null".
        if (code != 1)
        {
            if (code != 2)
            {
                if (code != 3)
                {
                    codeName = "null";
                }
                else
                {
                    codeName = "AUTH_ERROR";
                }
            }
            else
            {
                codeName = "BAD_CONFIG";
            }
        }
        else
        {
            codeName = "OK";
        }

        builder.append(codeName);
        builder.append("}");
        return builder.toString();
    }
}
