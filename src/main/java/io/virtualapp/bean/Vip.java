package io.virtualapp.bean;

/** Membership: isout when there is none or it ran out, else time is its expiry. */
public class Vip {
    private boolean isout;
    private String time;

    public boolean isIsout() {
        return isout;
    }

    public String getTime() {
        return time;
    }
}
