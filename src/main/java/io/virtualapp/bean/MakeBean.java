package io.virtualapp.bean;

import org.litepal.crud.DataSupport;

/** A made QR code: name is when it was made, tit the data it holds. */
public class MakeBean extends DataSupport {
    private String name;
    private String tit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }
}
