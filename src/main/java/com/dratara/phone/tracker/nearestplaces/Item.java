/*
 * Holds one grid entry: a place keyword and its icon resource id.
 */
package com.dratara.phone.tracker.nearestplaces;

public class Item {
    String place;

    public Item(String place, int resid) {
        this.place = place;
        this.Resid = resid;
    }

    int Resid;
}
