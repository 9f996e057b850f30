/*
 * Continuation frame. resume stores the result, sets the top bit of stateFlags, and re-enters
 * ConstraintTracking.awaitConstrainedResult with null arguments and this frame.
 */
package unnamed;

public final class ResumableCall extends ContinuationBase {
   public Object result;
   public int stateFlags;


   public ResumableCall(ContinuationContext environment) {
      super(environment);
   }

   @Override
   public final Object resume(Object result) {
      this.result = result;
      this.stateFlags |=  -2147483648;
      return ConstraintTracking.awaitConstrainedResult(null, null, this);
   }
}
