package unnamed;

public interface DefaultViewModelProvider {
    ViewModelCreationExtras getDefaultViewModelCreationExtras();

    ViewModelProviderFactory getDefaultViewModelProviderFactory();
}
