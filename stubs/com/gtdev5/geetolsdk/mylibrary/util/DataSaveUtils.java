package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's SDK: keeps the server's last update answer across starts (as JSON in
 * SpUtils) and hands out its parts; with nothing saved it hands empty beans and lists.
 */
public class DataSaveUtils {
    private static final DataSaveUtils instance = new DataSaveUtils();
    private final Gson gson = new Gson();

    public static DataSaveUtils getInstance() {
        return instance;
    }

    public void saveAppData(UpdateBean update) {
        SpUtils.getInstance().putString("update", gson.toJson(update));
    }

    public UpdateBean getUpdate() {
        UpdateBean update = gson.fromJson(SpUtils.getInstance().getString("update"), UpdateBean.class);
        return update == null ? new UpdateBean() : update;
    }

    public List<Ads> getAllAds() {
        List<Ads> ads = getUpdate().getAds();
        return ads == null ? new ArrayList<>() : ads;
    }

    public List<Gds> getAllGds() {
        List<Gds> gds = getUpdate().getGds();
        return gds == null ? new ArrayList<>() : gds;
    }

    public UpdateBean.Vip getVip() {
        return getUpdate().getVip();
    }

    public boolean isVip() {
        return getVip() != null && getVip().isIsvip();
    }

    public UpdateBean.Contract getContract() {
        UpdateBean.Contract contract = getUpdate().getContract();
        return contract == null ? new UpdateBean.Contract() : contract;
    }
}
