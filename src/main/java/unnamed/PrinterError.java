/*
 * Enumeration of printer errors, each pairing a display label with a status code and a mask. Every
 * constant except NONE has exactly one mask bit set and code 2. parseErrors turns a code and a bit
 * mask into the set of matching errors, so NONE, with mask 0, is never included.
 */
package unnamed;

import java.util.EnumSet;

/**
 * A printer error, identified by a status code and a bit mask.
 */
public enum PrinterError {
    /** No errors */
    NONE("None", 0, 0),
    MEDIA_OUT("Paper Out", 0b10, 0b1),
    RIBBON_OUT("Ribbon Out", 0b10, 0b10),
    HEAD_OPEN("Head Open", 0b10, 0b100),
    PRINTHEAD_SHUTDOWN("Printhead Shutdown", 0b10, 0b10000),
    MOTOR_OVERTEMP("Motor Overtemp", 0b10, 0b100000),
    INVALID_HEAD("Invalid Head", 0b10, 0b10000000),
    THERMISTOR_FAULT("Thermistor Fault", 0b10, 0b1000000000),
    PAPER_FEED_ERROR("Paper Feed", 0b10, 0b100000000000000),
    PAUSED("Paused", 0b10, 0b10000000000000000),
    BASIC_RUNTIME_ERROR("Basic Runtime Error", 0b10, 0b100000000000000000000),
    BASIC_FORCED("Basic Forced", 0b10, 0b1000000000000000000000);

    /** A human-friendly description of this error */
    public final String label;

    /** The status code */
    public final byte code;

    /** The code's mask */
    public final int mask;

    PrinterError(String label, int code, int mask) {
        this.mask = mask;
        // Every code used fits in a byte. The parameter code in parseErrors is compared with this
        // field after the byte is widened to int.
        this.code = (byte) code;
        this.label = label;
    }

    /**
     * Example: code 2 with errMask 0b101 gives MEDIA_OUT and HEAD_OPEN. Any code other than 2
     * gives an empty set.
     */
    public static EnumSet<PrinterError> parseErrors(int code, int errMask) {
        final PrinterError[] values = values();
        final EnumSet<PrinterError> errors = EnumSet.noneOf(PrinterError.class);
        for (PrinterError curr : values) {
            if ((curr.mask & errMask) != 0) {
                if (curr.code == code) {
                    errors.add(curr);
                }
            }
        }
        return errors;
    }

    @Override
    public final String toString() {
        // Returns the label, such as "Paper Out", so name() is the only way to get the constant's
        // identifier.
        return label;
    }

}
