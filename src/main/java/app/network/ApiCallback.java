/*
 * Base RxJava observer for a single network call: a subclass supplies handleData, and each
 * terminal event ends in dispose(). onSubscribe stores one Disposable and, when a
 * CompositeDisposable was given to the constructor, adds it there so the owner can cancel pending
 * calls together. onNext passes the value to handleData and then releases the subscription.
 * onError sorts the failure into a CodedException with a numeric code and hands it to showError,
 * which subclasses may override.
 */
package app.network;

import android.net.ParseException;

import app.exception.CodedException;
import app.exception.PayloadException;
import game.util.GameUtils;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.HttpException;
import retrofit2.Response;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public abstract class ApiCallback<VM> implements Observer<VM> {

    public
    Disposable disposable;
    public
    CompositeDisposable composite;

    /**
     * Keeps the RxJava once-only subscription rule: if a Disposable is already held, the new one
     * is disposed at once, and unless the held one is the DISPOSED marker a
     * ProtocolViolationException is reported through RxJavaPlugins.onError rather than thrown.
     * Only the first Disposable is stored and added to the composite.
     */
    @Override
    public final void onSubscribe(Disposable d) {
        Disposable curr = this.disposable;
        Disposable next = d;
        Class type = this.getClass();
        ObjectHelper.requireNonNull(next, "next is null");
        boolean doSubscribe;
        if (curr != null) {
            d.dispose();
            if (curr != DisposableHelper.DISPOSED) {
                String className = type.getName();
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + className + " multiple times. Please create a fresh instance of " + className + " and subscribe that to the target source instead."));
            }

            doSubscribe = false;
        } else {
            doSubscribe = true;
        }

        if (doSubscribe) {
            if (this.composite != null) {
                this.composite.add(d);
            }

            this.disposable = d;
        }
    }

    /**
     * Disposes only if delete reports the Disposable was still in the composite, so one the
     * composite already cleared is not disposed again. Both fields are then nulled, making later
     * calls no-ops; with no composite, nothing happens.
     */
    public final void dispose() {
        if (composite != null) {
            if (composite.delete(disposable)) {
                disposable.dispose();
            }
            composite = null;
            disposable = null;
        }

    }

    @Override
    public final void onNext(VM data) {
        handleData(data);
        dispose();
    }

    public abstract void handleData(VM data);

    /**
     * Code mapping: HttpException becomes 1003, PayloadException keeps its own code and payload
     * text, JSON or parse errors become 1001, ConnectException becomes 1002, and anything else
     * becomes 1000. For example, a refused connection yields 1002.
     */
    @Override
    public final void onError(Throwable e) {
        final CodedException ex;
        if (e instanceof HttpException) {
            HttpException netErr = (HttpException)e;
            Response response = netErr.response();
            String path = "";
            String host = "";
            // Each step from response to URL is null-checked; if any is missing or the URL fails
            // to parse, host and path stay empty and the description is the empty string.
            if (response != null) {
                okhttp3.Response rawResponse = response.raw();
                if (rawResponse != null) {
                    Request request = rawResponse.request();
                    if (request != null) {
                        HttpUrl url = request.url();
                        if (url != null) {
                            try {
                                URL parts = new URL(url.toString());
                                host = parts.getHost();
                                path = parts.getPath();
                            } catch (MalformedURLException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }

            ex = new CodedException(netErr, 1003);
            ex.setDescription(host + path);
        } else if (e instanceof PayloadException) {
            PayloadException serverError = (PayloadException)e;
            ex = new CodedException(serverError, serverError.code);
            if (serverError.getPayload() != null) {
                String raw = (String)serverError.getPayload();
                ex.setDescription(raw);
            }
        } else if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
            if (e instanceof ConnectException) {
                ex = new CodedException(e, 1002);
            } else {
                ex = new CodedException(e, 1000);
            }
        } else {
            ex = new CodedException(e, 1001);
        }

        showError(ex);
        e.printStackTrace();
        dispose();
    }

    @Override
    public final void onComplete() {
        dispose();
    }

    /**
     * Codes 1001 and 1003 share one network-error toast, 1000 gets a data-loading failure message
     * and 1002 a no-connection message. Any other code, such as one carried by a PayloadException,
     * shows no toast.
     */
    public void showError(CodedException ex) {
        String show = null;
        switch (ex.code) {
            case 1000:
                show = "获取数据失败，请稍后再试";
                break;
            case 1001:
            case 1003:
                show = "网络错误，请稍后重试";
                break;
            case 1002:
                show = "当前网络不可用，请检查网络连接";
                break;
        }

        if (show != null) {
            GameUtils.showToastDebounced(show);
        }

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The composite may be null; onSubscribe then only stores the Disposable.
     */
    public ApiCallback(CompositeDisposable composite) {
        this.composite = composite;
    }
}
