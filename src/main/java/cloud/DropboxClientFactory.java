package cloud;

import android.content.Context;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.PreferenceStore;

import java.io.IOException;

/**
 * Holds the app's one Dropbox client, made from the stored access token.
 * The pref "dropbox_host" (a base URL such as http://127.0.0.1:port) sends its requests to
 * another Dropbox API server instead of Dropbox's own hosts; unset, the real hosts are used.
 */
public class DropboxClientFactory {

    private static DbxClientV2 client;
    private static String clientToken;
    private static String clientHost;

    /**
     * Makes the client for this access token (again only when the token or host changed).
     */
    public static void init(String accessToken) {
        Context context = DictionaryApplication.getInstance();
        String host = context == null ? null : PreferenceStore.getString(context, "dropbox_host", null);

        if (client != null && accessToken.equals(clientToken)
                && (host == null ? clientHost == null : host.equals(clientHost))) {
            return;
        }

        DbxRequestConfig.Builder config = DbxRequestConfig.newBuilder("com.mobtop.android.azerbaijani");
        if (host != null) {
            config.withHttpRequestor(new HostRequestor(host));
        }
        client = new DbxClientV2(config.build(), accessToken);
        clientToken = accessToken;
        clientHost = host;
    }

    /**
     * The client, or null before init.
     */
    public static DbxClientV2 getClient() {
        return client;
    }

    /**
     * The SDK's standard requestor with each https://<dropbox host> replaced by the given base URL.
     */
    private static class HostRequestor extends HttpRequestor {
        private final HttpRequestor requestor = StandardHttpRequestor.INSTANCE;
        private final String base;

        HostRequestor(String base) {
            this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        }

        private String redirect(String url) {
            return url.replaceFirst("^https://[^/]+", base);
        }

        @Override
        public Response doGet(String url, Iterable<Header> headers) throws IOException {
            return requestor.doGet(redirect(url), headers);
        }

        @Override
        public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
            return requestor.startPost(redirect(url), headers);
        }

        @Override
        public Uploader startPostInStreamingMode(String url, Iterable<Header> headers) throws IOException {
            return requestor.startPostInStreamingMode(redirect(url), headers);
        }

        @Override
        public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
            return requestor.startPut(redirect(url), headers);
        }
    }
}
