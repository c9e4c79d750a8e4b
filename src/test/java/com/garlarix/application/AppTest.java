package com.garlarix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.network.CommonParams;
import game.util.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsWithOneUserUnderAllNamesAndItsKeyInTheCommonParams() {
        // All three names refer to one object, so a key set through any of them is seen through
        // all of them.
        assertSame(App.user, App.account);
        assertSame(App.user, App.app);
        assertEquals("production", GameUtils.env);

        App.user.setAccessKey("ak_42");

        // The common params read the key after it was set, so they reflect changes to the user.
        assertEquals("ak_42", CommonParams.getCommonParams().get("accessKey"));
        assertEquals("ak_42", App.instance.getCommonParams());
    }
}
