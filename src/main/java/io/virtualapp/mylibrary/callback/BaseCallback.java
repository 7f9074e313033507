package io.virtualapp.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Hears one server call. onRequestBefore comes first, on the caller's thread; the others come on
 * the main thread. The answer's JSON is parsed into T, taken from the anonymous subclass.
 */
public abstract class BaseCallback<T> {
    public final Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public abstract void onRequestBefore();

    /** The server could not be reached. */
    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t);

    /** The server answered an HTTP error, or an answer that does not parse. */
    public abstract void onError(Response response, int errorCode, Exception e);
}
