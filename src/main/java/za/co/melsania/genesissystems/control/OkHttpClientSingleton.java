package za.co.melsania.genesissystems.control;

import okhttp3.OkHttpClient;

/**
 * One shared client (connection pool) for the image loader and the trigger event stream.
 */
public class OkHttpClientSingleton {
    private static OkHttpClient instance;

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) instance = UnsafeOkHttpClient.getUnsafeOkHttpClient(0);
        return instance;
    }
}
