/*
 * Writes a streamed HTTP body to disk on the calling thread and reports start, progress, success
 * and failure as Handler messages, which DownloadHandler turns into DownloadCallback calls.
 * Message codes are 0 for start (obj is the Long length), 1 for success (Bundle "file_key"), 2 for
 * progress (Bundle "current_length" and "total_length") and 3 for failure (obj is the error text).
 * The callback field must be set before the handler is built, because the handler copies it once.
 */
package app.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Downloader {

	public DownloadCallback callback;
	public Handler handler;

	public interface DownloadCallback{
		/** 下载开始 */
		void onStart(long totalLength);
		
		/** 下载进度更新 */
		void onProgress(long currentLength, long totalLength);
		/** 下载成功 */
		void onSuccess(File file);
		/** 下载失败 */
		void onFailure(String error);
	}
	
	static class DownloadHandler extends Handler{

		public DownloadCallback callback;
		
		/**
		 * Reads downloader.callback only here, so a later change to that field does not reach this
		 * handler.
		 */
		public DownloadHandler(Downloader downloader) {
			callback = downloader.callback;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(callback == null) {
				return;
			}
			Bundle data = msg.getData();

			switch(msg.what){
				case 0: {
					long totalLength = (long) msg.obj;
					callback.onStart(totalLength);
				}
					break;
				case 1: {// 下载成功
					File myFile = (File) data.getSerializable("file_key");
					callback.onSuccess(myFile);
				}
					break;
				case 2: {// 进行中
					long current = data.getLong("current_length");
					long total = data.getLong("total_length");
					callback.onProgress(current, total);
				}
					break;
				case 3: {
					callback.onFailure((String) msg.obj);
				}
					break;
			}
		}
	}
	
	/**
	 * Static, so the one-second progress throttle is shared by every Downloader.
	 */
	public static long lastUpdateTime;

	public final void saveToFile(ResponseBody responseBody, String saveDir, String saveName) {
		int len;
		int sum = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// OkHttp returns -1 when the length is unknown; then no progress messages are sent,
			// only start and the final result.
			long totalLength = responseBody.contentLength();
			Message startMsg = Message.obtain();
			startMsg.what = 0;
			startMsg.obj = totalLength;
			handler.sendMessage(startMsg);
			
			is = responseBody.source().inputStream();
			
			byte[] buf = new byte[2048];
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(saveDir, saveName);
			if (file.exists()) {
				file.delete();
			}
			
			fos = new FileOutputStream(file);

			Bundle data;

			while ((len = is.read(buf)) != -1) {
				sum += len;
				fos.write(buf, 0, len);
				
				// 已知总长度时，下载完成或距上次通知满1秒才发送进度
				if(totalLength > 0 && (sum >= totalLength || (System.currentTimeMillis() - lastUpdateTime) >= 1000)) {
					lastUpdateTime = System.currentTimeMillis();
					Message msg = Message.obtain();
					msg.what = 2;
					
					data = new Bundle();
					data.putLong("current_length", sum);
					data.putLong("total_length", totalLength);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}

			fos.flush();
			// 下载完成
			Message msg = Message.obtain();
			msg.what = 1;
			data = new Bundle();
			data.putSerializable("file_key", file);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = e.toString();
			handler.sendMessage(msg);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
