package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds a model loader, taking the loaders it wraps from the factory.
 */
public interface LoaderFactorySource {
    ModelLoader build(MultiModelLoaderFactory factory);
}
