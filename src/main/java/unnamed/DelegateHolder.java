/*
 * Immutable holder for one Delegate reference, fixed at construction.
 */
package unnamed;

public final class DelegateHolder {

  public final Delegate target;

  public DelegateHolder(Delegate target) {
    this.target = target;
  }
}
