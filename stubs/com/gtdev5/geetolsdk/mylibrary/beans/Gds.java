package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * Stand-in for the maker's SDK: a VIP product of the server's update answer; payway lists the
 * pay channels it takes ("1" WeChat, "2" Alipay).
 */
public class Gds {
    private int gid;
    private String name;
    private String price;
    private String payway;

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPayway() {
        return payway;
    }
}
