/*
 * Sends the app's form-encoded POSTs through one shared OkHttp client and delivers each answer to
 * a BaseCallback. Each public method chooses a path under baseUrl and its form fields, then hands
 * them to post. post calls onRequestBefore, enqueues the request and parses a successful body with
 * Gson into the callback's type. Every outcome is posted to a main-thread Handler, so callbacks
 * may touch views.
 */
package io.virtualapp.mylibrary.http;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.virtualapp.App;
import io.virtualapp.R;
import io.virtualapp.bean.Gds;
import io.virtualapp.bean.GetNewBean;
import io.virtualapp.bean.UpdateBean;
import io.virtualapp.mylibrary.callback.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zxing.activity.bean.LoveBean;

/**
 * The app's calls to its server: form posts whose JSON answers reach a BaseCallback.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /** The server's address, from the base_url setting. */
    public String baseUrl;

    private HttpUtils() {
        // Read from the application's resources, so App.onCreate must have run before the first
        // getInstance.
        baseUrl = App.getInstance().getString(R.string.base_url);
    }

    /**
     * Created lazily on the first call; synchronized so that two threads cannot each create one.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /** Membership and the service contact. */
    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post("update", new FormBody.Builder(), callback);
    }

    /** Whether a version newer than this one is out. */
    public void postNews(BaseCallback<GetNewBean> callback) {
        // Stays 0 if this package's info cannot be found, and the server is then sent versionCode
        // 0.
        int versionCode = 0;
        try {
            App app = App.getInstance();
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        post("news", new FormBody.Builder().add("versionCode", String.valueOf(versionCode)), callback);
    }

    /** Uploads a recording, Base64-encoded; the answer's data is the URL it is served back at. */
    public void addSound(String sound, String filename, BaseCallback<LoveBean> callback) {
        post("sound", new FormBody.Builder().add("sound", sound).add("filename", filename), callback);
    }

    /** The membership plans. */
    public void getGds(BaseCallback<List<Gds>> callback) {
        post("gds", new FormBody.Builder(), callback);
    }

    public void addSuggest(String text, BaseCallback<LoveBean> callback) {
        post("suggest", new FormBody.Builder().add("text", text), callback);
    }

    private <T> void post(String path, FormBody.Builder form, final BaseCallback<T> callback) {
        callback.onRequestBefore();
        final Request request = new Request.Builder().url(baseUrl + path).post(form.build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check because it can be read only once. A
                    // non-2xx status becomes an IOException, so it reaches onError the same way a
                    // parse failure does.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // mType is the callback's type argument, for example List<Gds> for getGds, so
                    // Gson builds the list directly. An empty body gives a null t.
                    T t = gson.fromJson(body, callback.mType);
                    main.post(() -> callback.onSuccess(response, t));
                } catch (IOException | JsonParseException e) {
                    // Read failures, HTTP errors and malformed JSON all land here with the
                    // response's status code, which for a parse error is the 2xx success code.
                    main.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
