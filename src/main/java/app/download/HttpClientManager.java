/*
 * Lazily builds one shared OkHttp client with 20-second connect, read and write timeouts, and a
 * Retrofit instance on it whose RxJava2 adapter lets service methods return Observable.
 */
package app.download;

import game.util.GameUtils;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 网络连接管理类
 */
public class HttpClientManager {

	public static volatile HttpClientManager instance;

	public OkHttpClient okHttpClient;
	public Retrofit retrofit;

	public static HttpClientManager getInstance() {
		// Double-checked locking; the volatile field makes a fully built instance visible to other
		// threads.
		if (instance == null) {
			synchronized (HttpClientManager.class) {
				if (instance == null) {
					instance = new HttpClientManager();
				}
			}
		}
		return instance;
	}

	public HttpClientManager() {
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
		clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
		okHttpClient = clientBuilder.build();

		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// Retrofit needs a base URL to build, though an absolute @Url passed to DownloadService
		// replaces it.
		retrofitBuilder.baseUrl(GameUtils.getBaseUrl());
		CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();
		Objects.requireNonNull(callAdapterFactory, "factory == null");
		retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
		retrofitBuilder.client(okHttpClient);
		retrofit = retrofitBuilder.build();
	}
}
