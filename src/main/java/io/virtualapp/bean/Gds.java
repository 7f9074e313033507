/*
 * Holds one membership plan as parsed from the server's gds answer: its id, its name and its
 * price.
 */
package io.virtualapp.bean;

/** A membership plan. */
public class Gds {
    private int gid;
    private String name;
    private String price;

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
