package unnamed;

/**
 * A {@link MediaTimeline} that forwards every call to a wrapped instance.
 */
public abstract class ForwardingTimeline extends MediaTimeline {

  /**
   * The wrapped instance.
   */
  public final MediaTimeline timeline;

  /**
   * Methods a, c, e, h, k and o are final and always reach timeline. Subclasses can override only b, f,
   * l and m to change results.
   */
  public ForwardingTimeline(MediaTimeline timeline) {
    this.timeline = timeline;
  }

  @Override
  public final int a(boolean flag) {
    return timeline.a(flag);
  }

  @Override
  public int b(Object key) {
    return timeline.b(key);
  }

  @Override
  public final int c(boolean flag) {
    return timeline.c(flag);
  }

  @Override
  public final int e(int index, int mode, boolean flag) {
    return timeline.e(index, mode, flag);
  }

  @Override
  public TimelinePeriod f(int index, TimelinePeriod target, boolean flag) {
    return timeline.f(index, target, flag);
  }

  @Override
  public final int h() {
    return timeline.h();
  }

  @Override
  public final int k(int index, int mode, boolean flag) {
    return timeline.k(index, mode, flag);
  }

  @Override
  public Object l(int index) {
    return timeline.l(index);
  }

  @Override
  public TimelineWindow m(int index, TimelineWindow target, long value) {
    return timeline.m(index, target, value);
  }

  @Override
  public final int o() {
    return timeline.o();
  }

}
