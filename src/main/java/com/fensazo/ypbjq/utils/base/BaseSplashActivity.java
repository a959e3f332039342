/*
 * Base for a launch screen that sets its layout in onCreate and starts no request there. When a
 * subclass calls initData or getUpdateInfo, it asks the server for update data through the SDK's
 * HTTP helper. The success, failure and error callbacks each call jumpToNext, so the subclass
 * decides where to go whatever the outcome.
 */
package com.fensazo.ypbjq.utils.base;

import android.app.Activity;
import android.os.Bundle;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseSplashActivity extends Activity {
    protected Activity mActivity;

    protected abstract int getLayoutID();

    protected abstract void jumpToNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutID());
    }

    /**
     * First start: nothing is saved yet, so the server's update is fetched.
     */
    protected void initData() {
        getUpdateInfo();
    }

    /**
     * Fetches and saves the server's update; whatever the answer, the app goes on.
     */
    protected void getUpdateInfo() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                jumpToNext();
            }

            @Override
            public void onSuccess(Response response, UpdateBean result) {
                // A null result, or one not flagged as successful, is not saved and leaves earlier
                // saved data as it was.
                if (result != null && result.getIssucc()) {
                    DataSaveUtils.getInstance().saveAppData(result);
                }
                jumpToNext();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                jumpToNext();
            }
        });
    }
}
