/*
 * Builds OkHttpClient instances and caches them in a SparseArray keyed by integer id. Client 0 is
 * the base client, with a disk cache in SdkInfo.context's cache directory and a 10-second connect
 * timeout, so SdkInfo.context must be set before the first client is created. Every other id
 * starts from client 0's builder, and id 3 also gets long timeouts. getDefaultClient creates
 * client 0 lazily, so a call to createClient for any other id also builds client 0 first.
 */
package app.gamesdk2;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ClientFactory {
    /**
     * The nested holder class is initialized only on first access, and it builds the shared
     * instance with a null config.
     */
    static class SingletonHolder {
        public static final ClientFactory instance = new ClientFactory(null);
    }

    public interface ClientCustomizer {
        void customize(OkHttpClient.Builder builder);
    }

    /**
     * Calling createClient again with the same id replaces the stored client.
     */
    public SparseArray<OkHttpClient> clients = new SparseArray<>(4);

    public ClientFactory(ClientConfig config) {
    }

    // Client 0 is the default one; the others start from a copy of its builder.
    public final void createClient(int id, ClientCustomizer customizer) {
        OkHttpClient.Builder builder;

        if (id == 0) {
            builder = new OkHttpClient.Builder();
            File dir = SdkInfo.context.getCacheDir();
            // 3 * 1024 * 1024 = 3,145,728 bytes of HTTP response cache.
            builder.cache(new Cache(dir, 3 * 1024 * 1024));
            builder.connectTimeout(10L, TimeUnit.SECONDS);
        } else if (id == 3) {
            // newBuilder copies client 0's cache and 10-second connect timeout, and the next lines
            // override the timeouts.
            builder = getDefaultClient().newBuilder();
            builder.connectTimeout(100L, TimeUnit.SECONDS);
            builder.writeTimeout(5L, TimeUnit.MINUTES);
            builder.readTimeout(5L, TimeUnit.MINUTES);
        } else {
            builder = getDefaultClient().newBuilder();
        }

        // The customizer runs last, so it can override any of the id-specific settings above.
        if (customizer != null) {
            customizer.customize(builder);
        }

        OkHttpClient client = builder.build();
        clients.put(id, client);
    }

    @NonNull
    public synchronized OkHttpClient getDefaultClient() {
        if (clients.get(0) == null) {
            createClient(0, null);
        }
        return clients.get(0);
    }
}
