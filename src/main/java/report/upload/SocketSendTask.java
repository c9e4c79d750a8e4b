/*
 * Writes one byte array to the Uploader's host over a raw TCP socket and reads back a
 * length-prefixed reply; the send succeeds only if ResponseParser returns code 1. The streams and
 * socket are closed in finally. Afterwards the callback, if any, gets exactly one onSuccess or
 * onFailure(data), so a failed payload is handed back to its caller.
 */
package report.upload;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

import app.util.Hosts;
import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;

public final class SocketSendTask implements Runnable {

    public final byte[] data;
    public final UploadCallback callback;
    public final Uploader uploader;

    public SocketSendTask(Uploader uploader, byte[] data, UploadCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {

        boolean result = false;

        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {

            // Port 6508 unless Hosts names the stand-in's; host comes from the server URL with scheme and port stripped.
            socket = new Socket(uploader.host, Hosts.port(6508));

            // A 60-second read timeout, so a silent server ends in SocketTimeoutException, which
            // is caught below and counted as failure.
            socket.setSoTimeout(60 * 1000);

            outputStream = socket.getOutputStream();

            outputStream.write(data);

            outputStream.flush();

            inputStream = socket.getInputStream();

            final byte[] lengthByte = new byte[1];
            // First byte is the reply length, so replies are capped at 255 bytes; the reply is read
            // in full, however many segments it comes in.
            inputStream.read(lengthByte);
            // 获取返回值的长度
            final byte[] contentBytes = new byte[lengthByte[0] & 0xFF];
            new DataInputStream(inputStream).readFully(contentBytes);

            final String rawResponse = new String(contentBytes, Charset.forName("UTF-8"));

            Logger.debug("result： " + rawResponse);

            final ResponseParser responseParser = ResponseParser.parse(rawResponse);

            // Any exception, a null parse or a code other than 1 leaves result false.
            if (responseParser != null && responseParser.resultCode == 1) {

                result = true;

            }
        } catch (final Exception exception) {
            Logger.logException(exception);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (final Exception exception) {
                Logger.logException(exception);
            }
        }


        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }
    }
}
