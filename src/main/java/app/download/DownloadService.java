package app.download;

import f.T;

import j.b.u;
import j.b.v;

/**
 * 下载文件
 */
public interface DownloadService {
	
	@j.b.e_2
	@u
	d.a.e_2<T> download(@v String fileUrl);
	
}
