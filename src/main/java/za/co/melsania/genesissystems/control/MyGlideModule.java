package za.co.melsania.genesissystems.control;

import android.content.Context;

import unnamed.ComponentRegistry;
import unnamed.GlideModuleBase;
import unnamed.OkHttpLoaderFactory;

/**
 * Routes Glide URL loading through the shared OkHttp client. Any exception is swallowed, and
 * loading continues with whatever loader is registered.
 */
public class MyGlideModule extends GlideModuleBase {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, ComponentRegistry registry) {
        try {
            registry.replaceUrlLoader(new OkHttpLoaderFactory(OkHttpClientSingleton.getInstance()));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
