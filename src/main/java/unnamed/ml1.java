package unnamed;

/**
 * A {@link dx4} that forwards every call to a wrapped instance.
 */
public abstract class ml1 extends dx4 {

  /**
   * The wrapped instance.
   */
  public final dx4 b;

  /**
   * Methods a, c, e, h, k and o are final and always reach b. Subclasses can override only b, f, l
   * and m to change results.
   */
  public ml1(dx4 b) {
    this.b = b;
  }

  @Override
  public final int a(boolean flag) {
    return b.a(flag);
  }

  @Override
  public int b(Object key) {
    return b.b(key);
  }

  @Override
  public final int c(boolean flag) {
    return b.c(flag);
  }

  @Override
  public final int e(int index, int mode, boolean flag) {
    return b.e(index, mode, flag);
  }

  @Override
  public bx4 f(int index, bx4 target, boolean flag) {
    return b.f(index, target, flag);
  }

  @Override
  public final int h() {
    return b.h();
  }

  @Override
  public final int k(int index, int mode, boolean flag) {
    return b.k(index, mode, flag);
  }

  @Override
  public Object l(int index) {
    return b.l(index);
  }

  @Override
  public cx4 m(int index, cx4 target, long value) {
    return b.m(index, target, value);
  }

  @Override
  public final int o() {
    return b.o();
  }

}
