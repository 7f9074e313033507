/*
 * Stores the making count as a LitePal row, read and written through getNum and setNum.
 */
package io.virtualapp.bean;

import org.litepal.crud.DataSupport;

/** The user's making count. */
public class NumBean extends DataSupport {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
