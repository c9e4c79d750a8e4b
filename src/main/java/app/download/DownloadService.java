/*
 * Retrofit GET to a full URL given per call; @Streaming lets the body be read as it arrives.
 */
package app.download;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载文件
 */
public interface DownloadService {
	
	@GET
	@Streaming
	Observable<ResponseBody> download(@Url String fileUrl);
	
}
