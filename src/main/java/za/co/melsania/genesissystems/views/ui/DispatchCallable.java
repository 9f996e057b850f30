/*
 * Wraps one of three delete actions as a Callable, chosen by a selector byte and applied to the
 * stored target and argument. call returns whatever the chosen static method returns.
 */
package za.co.melsania.genesissystems.views.ui;

import java.io.Serializable;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysUserShift;

public final class DispatchCallable implements Callable {
    public final byte selector;
    public final Object target;
    public final Serializable argument;

    public DispatchCallable(Object target, Serializable argument, byte selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Selector 0 deletes a card device and 1 a tender type; any other value, not only 2, runs
        // the user shift delete, so target and argument must match that branch's casts or a
        // ClassCastException follows.
        switch (this.selector) {
            case 0:
                return CardDevicesFragment$4$1.deleteDeviceRecord((CardDevicesFragment$4$1) this.target, (SysCardDevice) this.argument);
            case 1:
                return TenderTypesFragment$4$1.deleteTenderTask((TenderTypesFragment$4$1) this.target, (SysTender) this.argument);
            default:
                return UserShiftsFragment$2$1.deleteShiftRecord((UserShiftsFragment$2$1) this.target, (SysUserShift) this.argument);
        }
    }
}
