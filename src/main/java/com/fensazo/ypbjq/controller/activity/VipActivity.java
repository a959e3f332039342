/*
 * Shows the stored goods list as vertical VIP options and lets the user switch between two payment
 * rows, tracking the choice in `state` and swapping the highlight icons. loadView copies the
 * stored Gds into `data`, hides the WeChat row when an item's payway lacks "1", reverses the order
 * and records the first gid. loadData then hands that same `data` to VipAdapter, so it relies on
 * loadView having run first. Order requests go through HttpUtils callbacks, and mHandler turns a
 * payment status string carried in an SDK_PAY_FLAG message into toasts, an updataVip call and
 * PaysuccessListener callbacks.
 */
package com.fensazo.ypbjq.controller.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.VipAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class VipActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;
    @BindView(R.id.iv_wx_state)
    ImageView iv_wx_state;
    @BindView(R.id.iv_zfb_state)
    ImageView iv_zfb_state;
    /**
     * Payment choice written by onclick: 1 after the ll_zfb_pay row is tapped, 2 after ll_wx_pay;
     * starts at 1.
     */
    private int state = 1;
    /**
     * Reversed copy of the stored goods; the adapter is built from this list, so its order is the
     * display order.
     */
    private List<Gds> data;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_vip;
    }

    @Override
    protected void loadView() {
        String passName = getIntent().getStringExtra("pass_name");
        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener((View v) -> finish());
        setStatuBar(R.color.theme_color, false);

        List<Gds> gdsList = DataSaveUtils.getInstance().getAllGds();
        data = new ArrayList<>();
        // A null or empty stored list leaves `data` empty and gid at 0, and it skips data.get(0),
        // which would otherwise throw IndexOutOfBoundsException.
        if (gdsList != null && gdsList.size() > 0) {
            for (Gds gds : gdsList) {
                data.add(gds);
                // One item without "1" in its payway is enough to hide the WeChat row for the
                // whole screen; e.g. payways "1,2" and "2" hide it.
                if (!(gds.getPayway().contains("1"))) {
                    ll_wx_pay.setVisibility(View.GONE);
                }
            }
            // 反转集合
            Collections.reverse(data);
            // After the reverse, the default gid comes from the last stored item; e.g. stored [A,
            // B, C] becomes [C, B, A] and gid is C's.
            gid = data.get(0).getGid();
        }


    }

    @Override
    protected void loadData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_vip.setLayoutManager(manager);

        // 反转集合
        List<Gds> allGds = DataSaveUtils.getInstance().getAllGds();
        Collections.reverse(allGds);
        // Binds the adapter to `data` from loadView, so the list shows the reversed order; the
        // RecyclerView is also passed in.
        VipAdapter adapter = new VipAdapter(R.layout.item_vip, data, rv_vip);
        rv_vip.setAdapter(adapter);
    }

    @OnClick({R.id.ll_zfb_pay, R.id.ll_wx_pay, R.id.tv_pay})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_zfb_pay:
                // Each row tap sets `state` and gives the selected icon to one row and the grey
                // icon to the other, so exactly one row looks selected.
                state = 1;
                iv_zfb_state.setImageResource(R.mipmap.ic_xuanzhong);
                iv_wx_state.setImageResource(R.mipmap.ic_xuanzhong_huise);
                break;
            case R.id.ll_wx_pay:
                state = 2;
                iv_zfb_state.setImageResource(R.mipmap.ic_xuanzhong_huise);
                iv_wx_state.setImageResource(R.mipmap.ic_xuanzhong);
                break;
            case R.id.tv_pay:
                // The pay button only shows a short toast; neither zfbPay nor wxPay is reached
                // from this handler.
                ToastUtils.showShortToast("功能待开通！");
                break;
        }
    }

    // 调用支付宝支付接口
    protected void zfbPay(int id) {
        // The request is sent only when a network is available; otherwise a toast is shown and
        // nothing is posted.
        if (Utils.isNetworkAvailable(this)) {
            HttpUtils.getInstance().postOrder(1, id, 0, 2, new BaseCallback<ApliyBean>() {


                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast("链接超时");
                }

                @Override
                public void onSuccess(Response response, ApliyBean result) {

                    // Requires both an HTTP success and a parsed body; when issucc is false the
                    // server's message is shown and processing stops.
                    if (response.isSuccessful() && result != null) {
                        if (!result.isIssucc()) {
                            ToastUtils.showShortToast(result.getMsg());
                            return;
                        }
                        Runnable payRunnable = () -> {
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }


            });


        } else {
            Toast.makeText(this, "网络连接失败，请先开启网络", Toast.LENGTH_SHORT).show();
        }
    }

    // 微信支付
    protected void wxPay(int id) {
        // Unlike zfbPay, there is no offline branch here, so without a network the call simply
        // does nothing.
        if (Utils.isNetworkAvailable(this)) {
            HttpUtils.getInstance().PostOdOrder(1, id, 0, 1, new BaseCallback<OdResultBean>() {
                @Override
                public void onRequestBefore() {

                }


                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, OdResultBean result) {
                    // A null result passes both checks and nothing happens; a failed result shows
                    // the server's message.
                    if (result != null && !result.isIssucc()) {
                        ToastUtils.showShortToast(result.getMsg());
                        return;
                    }
                    if (result != null && result.isIssucc()) {
                    }

                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }


            });


        }

    }

    // 创建handler接收消息
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {



            // Only messages whose what equals SDK_PAY_FLAG (1) are handled; any other value is
            // ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);



                    // The status must be non-null, because a switch on a null String throws
                    // NullPointerException.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int i = -1;

                    switch (resultInfo) {
                        case "9000":
                            i = 6;
                            break;
                        case "8000":
                            i = 5;
                            break;
                        case "4000":
                            i = 0;
                            break;
                        case "5000":
                            i = 1;
                            break;
                        case "6001":
                            i = 2;
                            break;
                        case "6002":
                            i = 3;
                            break;
                        case "6004":
                            i = 4;
                            break;
                    }

                    // Only code 6 ("9000") counts as success; every other outcome shows its own
                    // toast and passes the raw status string to PayFail.
                    switch (i) {


                        case 6:
                            // Starts the account update request first and then reports success to
                            // the listener.
                            updataVip();
                            if (PayListener != null) {
                                PayListener.PaySuccess();
                            }
                            break;

                        // "6004" (4) and "8000" (5) share the "正在处理中" toast.
                        case 4:
                        case 5:
                            ToastUtils.showShortToast("正在处理中");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;

                        case 0:
                            ToastUtils.showShortToast("订单支付失败");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case 1:
                            ToastUtils.showShortToast("重复请求");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;

                        case 2:
                            ToastUtils.showShortToast("已取消支付");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case 3:
                            ToastUtils.showShortToast("网络连接出错");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        default:
                            ToastUtils.showShortToast("支付失败");
                            if (PayListener != null) {
                                PayListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Tag put in Message.what to mark payment results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the payment outcome; PayFail gets the raw result status, e.g. "6001".
     */
    public interface PaysuccessListener {
        void PaySuccess();

        void PayFail(String status);
    }

    /**
     * Null until assigned, which is why every call in mHandler checks it first.
     */
    private PaysuccessListener PayListener;

    /**
     * Called after a "9000" status; sends postUpdate, and its callback only reads issucc from a
     * non-null result.
     */
    protected void updataVip() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean result) {
                if (result != null) {
                    boolean issucc = result.getIssucc();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

          });
    }

    /**
     * Id of the default goods item chosen in loadView; stays 0 when no goods are stored.
     */
    private int gid;

}
