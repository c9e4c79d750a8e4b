package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import app.exception.CodedException;
import app.exception.PayloadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Keeps the error given to showError and still runs the base handling, which shows any toast.
     */
    static class Recorder extends ApiCallback<String> {
        CodedException error;

        Recorder() {
            super(null);
        }

        @Override
        public void handleData(String data) {
        }

        @Override
        public void showError(CodedException ex) {
            error = ex;
            super.showError(ex);
        }
    }

    @Test
    public void aServerErrorKeepsTheServersCodeAndShowsNoToast() {
        Recorder callback = new Recorder();

        // A PayloadException keeps the server's code, and no toast is shown for it.
        callback.onError(new PayloadException(4001, "limit", "api.example/nee-web/miniGame/addTimes"));

        assertEquals(4001, callback.error.code);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aConnectionFailureIsCode1002AndToastsThatTheNetworkIsDown() {
        Recorder callback = new Recorder();

        // A ConnectException is mapped to code 1002 and a toast saying the network is unavailable.
        callback.onError(new ConnectException("refused"));

        assertEquals(1002, callback.error.code);
        assertEquals("当前网络不可用，请检查网络连接",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
