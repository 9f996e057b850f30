package unnamed;

/**
 * Shared stateless instance whose accept never returns normally.
 */
public final class ThrowingCallback2 implements Acceptor {
   public static final ThrowingCallback2 INSTANCE = new ThrowingCallback2();
   static {
      Class<FieldOption> first = FieldOption.class;
      Class<FieldOption> second = FieldOption.class;
      Class<FieldOption> third = FieldOption.class;
      TypeChain.finish(TypeChain.link(FieldOption.class, TypeChain.index(TypeChain.link(third, TypeChain.index(TypeChain.link(second, TypeChain.index(TypeChain.link(first, new ChainStart(1)), 2)), 3)), 4)));
   }

   @Override
   public final void accept(Object target, Object holder) {
      // A null target throws NullPointerException, since throw null does. A holder that is not a
      // ValueHolder fails the cast first.
      if (target == null) {
         ValueHolder valueHolder = (ValueHolder) holder;
         throw null;
      }
      throw new ClassCastException();
   }
}
