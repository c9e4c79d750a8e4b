package app.gamesdk2;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import f.I;
import f.f_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Builds and caches the HTTP clients by integer id; id 0 is the shared default the others derive
 * from.
 */
public class ClientFactory {
    static class SingletonHolder {
        /**
         * The holder passes a null config, which the constructor never reads.
         */
        public static final ClientFactory instance = new ClientFactory(null);
    }

    public interface ClientCustomizer {
        void customize(I.a_2 builder);
    }

    /**
     * Initial capacity 4 only sizes the array; any id may be stored.
     */
    public SparseArray<I> clients = new SparseArray<>(4);

    public ClientFactory(ClientConfig config) {
    }

    // Client 0 is the default one; the others start from a copy of its builder.
    public final void createClient(int id, ClientCustomizer customizer) {
        I.a_2 builder;

        // Default client: a 3 MB response cache (3 * 1024 * 1024 = 3145728 bytes) in the app cache
        // directory and a 10 second limit.
        if (id == 0) {
            builder = new I.a_2();
            File dir = SdkInfo.context.getCacheDir();
            builder.j = new f_2(dir, 3 * 1024 * 1024);
            builder.k_2 = null;
            builder.a(10L, TimeUnit.SECONDS);
        } else if (id == 3) {
            // Id 3 copies the default builder, then widens its limits to 100 seconds and 5
            // minutes.
            builder = getDefaultClient().c();
            builder.a(100L, TimeUnit.SECONDS);
            builder.c(5L, TimeUnit.MINUTES);
            builder.b(5L, TimeUnit.MINUTES);
        } else {
            builder = getDefaultClient().c();
        }

        // The customizer runs last, so it can override any preset value.
        if (customizer != null) {
            customizer.customize(builder);
        }

        I client = builder.a();
        // Calling again with the same id replaces the cached client.
        clients.put(id, client);
    }

    @NonNull
    public synchronized I getDefaultClient() {
        if (clients.get(0) == null) {
            createClient(0, null);
        }
        return clients.get(0);
    }
}
