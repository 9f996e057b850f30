/*
 * Replaces Glide's HTTP loader for GlideUrl models with an OkHttp loader built on the shared
 * OkHttpClientSingleton client, so image requests use that client's settings. Any exception during
 * registration is swallowed without logging.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class MyGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        try {
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientSingleton.getInstance()));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
