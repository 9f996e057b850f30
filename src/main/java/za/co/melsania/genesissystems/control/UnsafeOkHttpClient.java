package za.co.melsania.genesissystems.control;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import za.co.melsania.genesissystems.GENESIS;

/**
 * An HTTP client that accepts any server certificate and host name only while GENESIS.USE_UNSAFE_WEB
 * is set (a server with a self-signed certificate); otherwise it checks them as OkHttp does.
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        return getUnsafeOkHttpClient(0);
    }

    /** timeoutSeconds 0 leaves connect, read and write without a time limit. */
    public static OkHttpClient getUnsafeOkHttpClient(int timeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (!GENESIS.USE_UNSAFE_WEB) return builder.build();
        try {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustAll}, new java.security.SecureRandom());
            builder.sslSocketFactory(context.getSocketFactory(), trustAll).hostnameVerifier((host, session) -> true);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return builder.build();
    }
}
