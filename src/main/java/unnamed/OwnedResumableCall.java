package unnamed;

public final class OwnedResumableCall extends ContinuationBase {

   public final PathValue owner;
   public Object input;
   public Object output;
   public int stateFlags;
   public CallState continuation;


   public OwnedResumableCall(PathValue owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resume(Object result) {
      // Stores the result, sets the top bit 0x80000000 and hands this call back to owner.process.
      this.output = result;
      this.stateFlags |=  -2147483648;
      return this.owner.process(null, this);
   }
}
