package io.virtualapp.bean;

/** The server's update answer: membership and the service contact. */
public class UpdateBean {
    private Vip vip;
    private Contract contract;

    public Vip getVip() {
        return vip;
    }

    public Contract getContract() {
        return contract;
    }
}
