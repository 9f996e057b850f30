/*
 * Waits, for one work spec, until the tracker's constraint states pass through the two wrapping
 * flows, then returns the reason code of the first outcome that reaches it.
 */
package unnamed

import androidx.work.Logger as Logging
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet as ConstraintOutcome
import androidx.work.impl.constraints.WorkConstraintsTracker as ConstraintsTracker
import androidx.work.impl.model.WorkSpec as WorkDetails
import kotlinx.coroutines.flow.first

abstract class ConstraintTracking {
    companion object {
        @JvmField
        val TAG = Logging.tagWithPrefix("ConstraintTrkngWrkr")

        @JvmStatic
        suspend fun awaitConstrainedResult(
            controller: ConstraintsTracker,
            dependency: WorkDetails
        ): Int {
            val changes = controller.track(dependency)
            val transformed = TransformingFlow(changes, WorkSpecCallback(dependency, null, 0), 1)
            // first() suspends until the filtered flow emits an element; if that element is not a
            // ConstraintsNotMet, the cast throws ClassCastException.
            val outcome = FilteringFlow(transformed, 0).first() as ConstraintOutcome
            return outcome.reason
        }
    }
}
