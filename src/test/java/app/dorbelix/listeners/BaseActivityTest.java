package app.dorbelix.listeners;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPrepare() {
            calls.add("onPrepare");
        }

        @Override
        public void onPrepareData() {
            calls.add("onPrepareData");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }
    }

    @Test
    public void onCreateRunsTheHooksInOrder() {
        // create() alone is enough to run all four hooks.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).create().get();
        // The order is fixed: onPrepare, onPrepareData, initView, initListener, and calls records
        // each one as it runs.
        assertEquals(Arrays.asList("onPrepare", "onPrepareData", "initView", "initListener"), activity.calls);
    }

    @Test(expected = NullPointerException.class)
    public void aClickWithoutAViewThrows() {
        // onClick does not guard against a null view, so this throws NullPointerException.
        Robolectric.buildActivity(HookActivity.class).create().get().onClick(null);
    }
}
