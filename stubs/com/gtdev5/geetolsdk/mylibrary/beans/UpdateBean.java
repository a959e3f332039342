package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

/**
 * Stand-in for the maker's SDK: the server's update answer.
 */
public class UpdateBean {
    private boolean issucc;
    private String share_url;
    private Vip vip;
    private Contract contract;
    private List<Ads> ads;
    private List<Gds> gds;

    public boolean getIssucc() {
        return issucc;
    }

    public String getShare_url() {
        return share_url;
    }

    public Vip getVip() {
        return vip;
    }

    public Contract getContract() {
        return contract;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public static class Vip {
        private boolean isvip;
        private String time;

        public boolean isIsvip() {
            return isvip;
        }

        public String getTime() {
            return time;
        }
    }

    public static class Contract {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
