package unnamed

abstract class ConstraintTracking {
    companion object {
        @JvmField
        val TAG = Logging.tagWithPrefix("ConstraintTrkngWrkr")

        @JvmStatic
        suspend fun awaitConstrainedResult(
            controller: ConstraintsTracker,
            dependency: WorkDetails
        ): Int {
            // Suspends until the first outcome that passes the filter, and returns that outcome's
            // code.
            val changes = controller.track(dependency)
            val transformed = TransformingFlow(changes, WorkSpecCallback(dependency, null, 0), 1)
            val outcome = firstValue(FilteringFlow(transformed, 0)) as ConstraintOutcome
            return outcome.code
        }
    }
}
