package io.virtualapp.bean;

import org.litepal.crud.DataSupport;

/** The service contact from the update answer, kept for the 客服 dialog. */
public class Contract extends DataSupport {
    private String txt;
    private String num;

    public String getTxt() {
        return txt;
    }

    public String getNum() {
        return num;
    }
}
