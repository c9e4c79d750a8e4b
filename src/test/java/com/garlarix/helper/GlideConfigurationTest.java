package com.garlarix.helper;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.home.GameListPage;
import app.home.HomeScreen;
import testing.Await;

/** Glide applies the app's module: images the pages load are cached under CACHE_DIR on external storage. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void aGameIconTheGameTabLoadsIsCachedUnderTheModulesDirectory() throws Exception {
        HomeScreen screen = new HomeScreen(100, 200);
        screen.select("game");
        GameListPage page = (GameListPage) screen.page();
        // Waits for the four hot games, whose icons start the image loads.
        Await.until(() -> GameListPage.getHotGames(page).size() == 4);
        // Under external storage, as the module configures it.
        File dir = new File(Environment.getExternalStorageDirectory(), GlideConfiguration.CACHE_DIR);
        // the journal and at least one cached icon
        Await.until(() -> dir.list() != null && dir.list().length > 1);
        // Closes the screen so no loads outlive the test.
        screen.close();
    }
}
