package unnamed;

import java.io.Serializable;

/**
 * A log message made of a format string and its arguments.
 */
public interface LogMessage extends Serializable {

    /**
     * Returns the resolved message.
     *
     * @return the message.
     */
    String getMessage();

    /**
     * Returns the format used to construct the message.
     *
     * @return the format.
     */
    String getFormat();

    /**
     * Returns the parameters used for the message.
     *
     * @return the parameters.
     */
    Object[] getParameters();

    /**
     * Returns any reference to an exception that was used as an argument.
     *
     * @return the throwable.
     */
    Throwable getThrowable();

}
