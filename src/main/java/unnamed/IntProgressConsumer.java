package unnamed;

import java.util.function.IntConsumer;

public final class IntProgressConsumer implements IntConsumer {

    public final ProgressSession session;

    public IntProgressConsumer(ProgressSession session) {
        this.session = session;
    }

    @Override
    public final void accept(int value) {
        // Values that arrive after the controller is closed are dropped.
        if (!this.session.controller.closed) {
            this.session.controller.post(1, 19, value);
        }
    }
}
