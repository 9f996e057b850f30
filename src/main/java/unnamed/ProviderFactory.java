package unnamed;

public abstract class ProviderFactory {
  /**
   * Each call returns a new builder seeded with DefaultValues.DEFAULT.
   */
  public static ProviderBuilder create() {
    return new ProviderBuilder(DefaultValues.DEFAULT);
  }
}
