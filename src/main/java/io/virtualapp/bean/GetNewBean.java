/*
 * Carries the news call's parsed answer: whether a newer version exists, that version's name, and
 * where to download it.
 */
package io.virtualapp.bean;

/** The version check's answer. */
public class GetNewBean {
    private boolean hasnew;
    private String vername;
    private String downurl;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getVername() {
        return vername;
    }

    public String getDownurl() {
        return downurl;
    }
}
