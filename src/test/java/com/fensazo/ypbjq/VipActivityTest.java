/*
 * Robolectric check of the VIP screen built from two saved products. The list is expected in
 * reverse saved order with its first row selected, and the pay-channel rows follow the selected
 * product's payway. Tapping a channel swaps the selected and grey icons, and paying only toasts.
 */
package com.fensazo.ypbjq;

import static com.fensazo.ypbjq.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * Gives the resource id the ImageView's drawable was created from, so icons are compared by
     * mipmap id.
     */
    private static int icon(VipActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void goodsListedReversedPayChannelsSwapAndPayIsNotOpenYet() {
        TestUtil.saveUpdate("{'gds':[{'gid':1,'name':'月卡','price':'9','payway':'1,2'},"
                + "{'gid':2,'name':'年卡','price':'68','payway':'2'}]}");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("pass_name", "会员中心")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_vip);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The second saved product comes first.
        assertEquals("年卡", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(true, first.isSelected());
        // The selected product's payway holds only 2, and the wx row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_wx_pay).getVisibility());
        // Selecting the first saved product, whose payway is 1,2, makes the wx row tappable for
        // the checks below.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(true, list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertEquals(false, list.findViewHolderForAdapterPosition(0).itemView.isSelected());

        click(activity.findViewById(R.id.ll_wx_pay));
        assertEquals(R.mipmap.ic_xuanzhong, icon(activity, R.id.iv_wx_state));
        assertEquals(R.mipmap.ic_xuanzhong_huise, icon(activity, R.id.iv_zfb_state));
        click(activity.findViewById(R.id.ll_zfb_pay));
        assertEquals(R.mipmap.ic_xuanzhong, icon(activity, R.id.iv_zfb_state));

        click(activity.findViewById(R.id.tv_pay));
        assertEquals("功能待开通！", ShadowToast.getTextOfLatestToast());
    }
}
