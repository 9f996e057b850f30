/*
 * Mutable routing state for one Format2 source; the copy constructor copies all seven fields,
 * sharing the source and device references.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {
    public final Format2 source;

    public RouteMode mode;
    public AudioDeviceInfo device;
    public boolean connected;
    public int state;
    public int id;
    public boolean active;

    /**
     * A new state starts in RouteMode.DEFAULT with state 0 and id -1, device null and both flags
     * false.
     */
    public AudioRouteState(Format2 source) {
        this.source = source;
        this.mode = RouteMode.DEFAULT;
        this.state = 0;
        this.id = -1;
    }

    public AudioRouteState(AudioRouteState other) {
        this.source = other.source;
        this.mode = other.mode;
        this.device = other.device;
        this.connected = other.connected;
        this.state = other.state;
        this.id = other.id;
        this.active = other.active;
    }
}
