package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * Stand-in for the maker's SDK: an ad of the server's update answer.
 */
public class Ads {
    private String img;

    public String getImg() {
        return img;
    }
}
