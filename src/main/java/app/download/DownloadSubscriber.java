/*
 * Receives the streamed response body and hands it to Downloader.saveToFile on the observing
 * scheduler thread; a request error goes to the downloader's handler as code 3, the same failure
 * message saveToFile uses.
 */
package app.download;

import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 下载订阅者
 */
public class DownloadSubscriber implements Observer {
	public final Downloader downloader;
	public final String saveDir;
	public final String saveName;

	public DownloadSubscriber(Downloader downloader, String saveDir, String saveName) {
		this.downloader = downloader;
		this.saveDir = saveDir;
		this.saveName = saveName;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(Object o) {
		// The Observer is raw, so the value is cast to the ResponseBody that DownloadService
		// emits.
		ResponseBody responseBody = (ResponseBody) o;
		downloader.saveToFile(responseBody, saveDir, saveName);
	}

	@Override
	public void onError(Throwable e) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = e.toString();
		downloader.handler.sendMessage(msg);
	}

	@Override
	public void onComplete() {

	}
}
