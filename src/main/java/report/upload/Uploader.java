/*
 * Singleton holding the upload machinery: a thread pool for socket sends, a host name derived from
 * the default server URL, a lock that keeps bulk batches from overlapping, and a static HTTP POST
 * helper. enqueue wraps data in a SocketSendTask and runs it on the pool. BulkUploadTask and
 * UrlPostTask call post directly, and it returns whether the reply carried result code 1. If the
 * default server URL is empty, the constructor returns early and leaves host and executor null,
 * and enqueue needs the executor.
 */
package report.upload;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;

public class Uploader {

    public static volatile Uploader instance;
    /**
     * Shared by every BulkUploadTask using this instance, which keeps their batches from
     * overlapping.
     */
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    public String serverUrl = DataSdkCore.defaultServerUrl;
    public String host;

    public Uploader() {
        if (TextUtils.isEmpty(serverUrl)) {
            Logger.error("请设置服务器地址");
            return;
        }

        host = DataSdkCore.defaultServerUrl.split("://")[1];
        host = host.split("[:/]")[0];
        int corePoolSize = 2;
        int maximumPoolSize = 6;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With an unbounded queue, the pool stays at its 2 core threads and extra sends wait in
        // the queue, so the maximum of 6 is not reached.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60L, timeUnit, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Double-checked lazy init; the field is volatile, so no thread sees a half-built instance.
     */
    public static Uploader getInstance() {
        if (instance == null) {
            synchronized (Uploader.class) {
                if (instance == null) {
                    instance = new Uploader();
                }
            }
        }

        return instance;
    }

    public final void enqueue(byte[] data, UploadCallback callback) {
        executor.execute(new SocketSendTask(this, data, callback));
    }

    /**
     * An interrupt ends the sleep early and is only logged; the call returns normally either way.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    /**
     * Null data skips both the request and the callback and returns false.
     */
    public static boolean post(String apiUrl, byte[] data, UploadCallback callback) {
        boolean success = false;

        if (data != null) {

            HttpURLConnection connection = null;
            try {

                if (apiUrl.startsWith("https:")) {
                    connection = (HttpsURLConnection) new URL(apiUrl).openConnection();

                } else {
                    connection = (HttpURLConnection) new URL(apiUrl).openConnection();
                }

                connection.setRequestMethod("POST");
                // Only the connect timeout is set here; reads use the connection's default.
                connection.setConnectTimeout(60 * 1000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.connect();

                // 将数据写入服务器
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.flush();
                out.close();

                // 获取服务端返回信息，最多读取5行
                final BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                /** 保存最终结果 */
                String rawResponse = "";
                // CRLF is re-appended after each line because readLine strips terminators and
                // ResponseParser splits on CRLF.
                for (int i = 0; (line = br.readLine()) != null; ++i) {
                    rawResponse += line;
                    rawResponse += "\r\n";
                    if (i > 3) {
                        break;
                    }
                }
                br.close();

                ResponseParser responseParser = ResponseParser.parse(rawResponse);

                if (responseParser != null && responseParser.resultCode == 1) {
                    success = true;
                    Logger.debug("result： " + rawResponse);
                } else {
                    Logger.warn("result： " + rawResponse);
                }
            } catch (Exception exception) {
                Logger.logException(exception);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Runs only for non-null data, after the connection has been disconnected.
            if (callback != null) {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(data);
                }
            }
        }
        return success;
    }
}
