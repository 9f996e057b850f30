/*
 * Immutable value holder for an installation response: two URI strings, a refresh token, an auth
 * token and an int response code. equals and hashCode visit every field with null-safe checks in
 * the same order. Both treat code 0 specially and otherwise defer to EnumOrdinals.
 */
package unnamed;

public final class InstallationResponse {
  public final String uri;
  public final String uriPath;
  public final String refreshToken;
  public final TokenResult authToken;
  public final int responseCode;

  public InstallationResponse(
      String uri,
      String uriPath,
      String refreshToken,
      TokenResult authToken,
      int responseCode) {
    this.uri = uri;
    this.uriPath = uriPath;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }

  @Override
  public final String toString() {
    // uriPath is appended straight after uri with no separator. The code prints as an empty string
    // for 1, as BAD_CONFIG for 2 and as null for anything else, including 0.
    return "InstallationResponse{"
        + "uri="
        + uri
        + ""
        + uriPath
        + ", refreshToken="
        + refreshToken
        + ", authToken="
        + authToken
        + ", responseCode="
        + (responseCode != 1 ? responseCode != 2 ? "null" : "BAD_CONFIG" : "")
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallationResponse) {
      InstallationResponse that = (InstallationResponse) o;
      // Each nullable field matches only if both sides are null or equals holds. For the code, 0
      // matches only 0, and other values are compared by EnumOrdinals.equalsOrdinal.
      return (this.uri == null ? that.uri == null : this.uri.equals(that.uri))
          && (this.uriPath == null ? that.uriPath == null : this.uriPath.equals(that.uriPath))
          && (this.refreshToken == null ? that.refreshToken == null : this.refreshToken.equals(that.refreshToken))
          && (this.authToken == null ? that.authToken == null : this.authToken.equals(that.authToken))
          && (this.responseCode == 0 ? that.responseCode == 0 : EnumOrdinals.equalsOrdinal(this.responseCode, that.responseCode));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiply-then-xor mix with 1000003, one round per field. A null field and code 0 each
    // contribute 0, so all-null fields with code 0 give 1000003 to the fifth power, wrapped by int
    // overflow.
    int h = 1;
    h *= 1000003;
    h ^= (uri == null) ? 0 : this.uri.hashCode();
    h *= 1000003;
    h ^= (uriPath == null) ? 0 : this.uriPath.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : this.authToken.hashCode();
    h *= 1000003;
    h ^= this.responseCode == 0 ? 0 : EnumOrdinals.hashOrdinal(this.responseCode);
    return h;
  }
}
