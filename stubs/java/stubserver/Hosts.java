/*
 * The one setting that points the code's hosts at the stand-in server (StubServer). When it is
 * set, the interceptor that the stand-in HTTP libraries put on their OkHttp client sends every
 * request there, keeping its path and query and naming the original host in a header; the code
 * keeps its URLs. The system property stubserver.url sets it too.
 */
package stubserver;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class Hosts {
    public static final String ORIGINAL_HOST = "X-Original-Host";
    private static volatile String server = System.getProperty("stubserver.url");
    private static OkHttpClient client;

    private Hosts() {
    }

    public static void setServer(String url) {
        server = url;
    }

    public static String server() {
        return server;
    }

    /** The OkHttp client the stand-in libraries share, with the redirecting interceptor. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(redirect()).build();
        }
        return client;
    }

    public static Interceptor redirect() {
        return chain -> {
            Request request = chain.request();
            String target = server;
            if (target == null) return chain.proceed(request);
            HttpUrl to = HttpUrl.get(target);
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url().host()).build());
        };
    }
}
