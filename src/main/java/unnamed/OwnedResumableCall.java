/*
 * Continuation frame for owner. resume stores the result, sets the top bit of stateFlags
 * (Integer.MIN_VALUE), and calls owner again with null and this frame.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class OwnedResumableCall extends ContinuationBase {

   public final Function2 owner;
   public Object input;
   public Object output;
   public int stateFlags;
   public Object continuation;


   public OwnedResumableCall(Function2 owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resume(Object result) {
      this.output = result;
      this.stateFlags |=  -2147483648;
      return this.owner.invoke(null, this);
   }
}
