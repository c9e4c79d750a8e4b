package app.reward;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ExternalDiskCacheTest {

    @Test
    public void cachedImagesGoUnderExternalStorage() {
        DiskCache cache = new ExternalDiskCache(RuntimeEnvironment.getApplication(),
                "samplecorp/image_cache", 100 * 1024 * 1024).build();
        cache.put(new ObjectKey("cover"), new DiskCache.Writer() {
            @Override
            public boolean write(File file) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(1);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        File dir = new File(Environment.getExternalStorageDirectory(), "samplecorp/image_cache");
        assertTrue(dir.list().length > 1); // the journal and the cached entry
    }
}
