package app.download;

import android.os.Message;

import f.T;

/**
 * 下载订阅者
 */
public class DownloadSubscriber implements d.a.j_2 {
	public final Downloader downloader;
	public final String saveDir;
	public final String saveName;

	public DownloadSubscriber(Downloader downloader, String saveDir, String saveName) {
		this.downloader = downloader;
		this.saveDir = saveDir;
		this.saveName = saveName;
	}

	@Override
	public void a(d.a.b.b_2 d) {

	}

	@Override
	public void a(Object o) {
		T responseBody = (T) o;
		downloader.saveToFile(responseBody, saveDir, saveName);
	}

	@Override
	public void a(Throwable e) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = e.toString();
		downloader.handler.sendMessage(msg);
	}

	@Override
	public void c() {

	}
}
