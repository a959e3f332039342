package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the client of the maker's server, which is not rebuilt: posts the form to the base
 * URL of the system property "ypbjq.server" (default this machine), parses the JSON answer into
 * the callback's type and calls back on the main thread. It pays nothing: an order is only what
 * the server answers.
 */
public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return instance;
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post("app/update", new FormBody.Builder().build(), callback);
    }

    public void postOrder(int type, int gid, double amount, int pway, BaseCallback<ApliyBean> callback) {
        post("order/ali", order(type, gid, amount, pway), callback);
    }

    public void PostOdOrder(int type, int gid, double amount, int pway, BaseCallback<OdResultBean> callback) {
        post("order/wx", order(type, gid, amount, pway), callback);
    }

    private FormBody order(int type, int gid, double amount, int pway) {
        return new FormBody.Builder().add("type", "" + type).add("gid", "" + gid)
                .add("amount", "" + amount).add("pway", "" + pway).build();
    }

    private <T> void post(String path, FormBody body, BaseCallback<T> callback) {
        callback.onRequestBefore();
        Request request = new Request.Builder()
                .url(System.getProperty("ypbjq.server", "http://localhost:8080/") + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T result = gson.fromJson(response.body().string(), callback.type);
                    main.post(() -> {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response, result);
                        } else {
                            callback.onError(response, response.code(), null);
                        }
                    });
                } catch (Exception e) {
                    main.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
