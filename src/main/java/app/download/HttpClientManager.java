package app.download;

import f.I;

import game.util.GameUtils;
import j.x;
import j.z;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络连接管理类
 */
public class HttpClientManager {

	public static HttpClientManager instance;

	public I okHttpClient;
	public x retrofit;

	public static HttpClientManager getInstance() {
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
		I.a_2 clientBuilder = new I.a_2();
		clientBuilder.a(20L, TimeUnit.SECONDS);
		clientBuilder.b(20L, TimeUnit.SECONDS);
		clientBuilder.c(20L, TimeUnit.SECONDS);
		okHttpClient = new I(clientBuilder);

		x.a_2 retrofitBuilder = new x.a_2();
		retrofitBuilder.a(GameUtils.getBaseUrl());
		j.a.a.h_2 callAdapterFactory = new j.a.a.h_2(null, false);
		List<j.c_2.a_2> callAdapterFactories = retrofitBuilder.e;
		z.a(callAdapterFactory, "factory == null");
		callAdapterFactories.add(callAdapterFactory);
		retrofitBuilder.a(okHttpClient);
		retrofit = retrofitBuilder.a();
	}
}
