package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the frames of a surface texture: set when a new frame is there.
 */
public final class FrameHandler {
    public final AtomicBoolean frameAvailable = new AtomicBoolean();
}
