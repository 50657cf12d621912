/*
 * Holds two flags and an optional size; the two-argument constructor leaves size at 0.
 */
package com.obrilix.properlyv2.model;

public class ObserverData {
    public boolean bool;
    public boolean dataChanged;
    public int size = 0;

    public ObserverData(boolean bool, boolean dataChanged) {
        this.bool = bool;
        this.dataChanged = dataChanged;
    }

    public ObserverData(boolean bool, boolean dataChanged, int size) {
        this.bool = bool;
        this.dataChanged = dataChanged;
        this.size = size;
    }
}
