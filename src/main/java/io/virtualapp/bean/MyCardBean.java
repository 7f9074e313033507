package io.virtualapp.bean;

import org.litepal.crud.DataSupport;

/** The user's card: a name and the contents its QR code holds. */
public class MyCardBean extends DataSupport {
    private String name;
    private String contents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
