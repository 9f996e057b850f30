package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import java.io.IOException;

/**
 * Base class for {@link IOException} implementations that may be
 * associated with a source location.
 */
public abstract class ContextualIOException
    extends IOException
{
    /**
     * When null, getMessage adds no location line.
     */
    public JsonLocation location;

    /* /**********************************************************************
    /* /  Construction
    /* /**********************************************************************
     */

    public ContextualIOException(String msg) {
        // The location stays null with this constructor.
        super(msg);
    }

    public ContextualIOException(String msg, JsonLocation start, Throwable t) {
        super(msg, t);
        this.location = start;
    }

    /* /**********************************************************************
    /* /  Accessors
    /* /**********************************************************************
     */

    /**
     * Method that can be used to access additional details of specific
     * exception sub-type, if any.
     *
     * @return Free-form "extra" information exception holds, if any; {@code null} if none.
     * Default implementation simply returns {@code null}.
     */
    public Object getExtra() {
        return null;
    }

    /**
     * Detail text appended to the message, if any.
     *<p>
     * Default implementation simply returns {@code null}.
     */
    public String getDetail() {
        return null;
    }

    /**
     * Simple accessor for trying to figure out message provided to basic {@link java.lang.Exception}
     * variant.
     *
     * @return Original {@link java.lang.Exception} message without location information added
     */
    public final String getBaseMessage() { return super.getMessage(); }

    /*
    /**********************************************************************
    /* Methods from IOException/Throwable
    /**********************************************************************
     */

    @Override
    public String getMessage()
    {
        // Builds the base message, or "N/A" when it is null, then the detail appended with no
        // separator, then "\n at " and the location. For example, "Bad value" with detail ": x"
        // becomes "Bad value: x\n at " followed by the location.
        String msg = super.getMessage();
        if (msg == null) { // let's just use a placeholder
            msg = "N/A";
        }

        JsonLocation loc = this.location;
        String detaiStr = getDetail();

        // With neither a location nor a detail, only the null placeholder can change the message.
        if ((loc != null) || (detaiStr != null)) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(msg);

            if (detaiStr != null) {
                sb.append(detaiStr);
            }

            if (loc != null) {
                sb.append("\n at ");
                sb.append(loc.toString());
            }
            msg = sb.toString();
        }

        return msg;
    }

    @Override
    public String toString() {
        // Class name, ": ", then the full message with detail and location. The message part is
        // never "null".
        return new StringBuilder(getClass().getName())
                .append(": ")
                .append(getMessage())
                .toString();
    }
}
