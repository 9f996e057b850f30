package unnamed;

/**
 * A two-letter country code.
 */
public final class CountryCode {
    public final String value;

    public CountryCode(String value) {
        this.value = value;
    }
}
