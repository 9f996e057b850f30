/*
 * Enumerates eight channel states; declaration order fixes each ordinal.
 */
package unnamed;

public enum ChannelState {

    RELEASED,

    RELEASING,

    CLOSED,

    PENDING_OPEN,

    CLOSING,

    OPENING,

    OPEN,

    CONFIGURED
}
