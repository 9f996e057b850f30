/*
 * Abstract model base that publishes one constant, DEFAULT_VALUE, set to zero.
 */
package unnamed;

public abstract class AbstractSettingsBase extends BaseModel implements Model {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

}
