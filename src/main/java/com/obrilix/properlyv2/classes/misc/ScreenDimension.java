/*
 * Holds screen measurements shared across the app as static fields. The display density is read
 * once when the class loads, and a fixed reference width and height are included. Screen, status
 * bar and control bar sizes stay 0 until some caller sets them. getInstance returns a lazily
 * created singleton, although every field and accessor is static.
 */
package com.obrilix.properlyv2.classes.misc;

import com.obrilix.properlyv2.classes.App;

public class ScreenDimension {
    /**
     * Read while the class initializes, so App's main context must already be available the first
     * time any member of this class is used; otherwise loading the class fails.
     */
    private static final float scale = App.getMainContext().getResources().getDisplayMetrics().density;
    private static final int IHPNOE_HEIGHT = 375;
    private static final int IPHONE_WIDTH = 667;
    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIGHT;
    private static int STATUS_BAR_HEIGHT;
    private static int CONTROL_BAR_HEIGHT;
    private static ScreenDimension reference = null;

    public static ScreenDimension getInstance() {
        if (reference == null) {
            synchronized (ScreenDimension.class) {
                if (reference == null) {
                    reference = new ScreenDimension();
                }
            }
        }
        return reference;
    }

    public static float getScale() {
        return scale;
    }

    public static int getSCREEN_WIDTH() {
        return SCREEN_WIDTH;
    }

    public static void setSCREEN_WIDTH(int SCREEN_WIDTH) {
        ScreenDimension.SCREEN_WIDTH = SCREEN_WIDTH;
    }

    public static int getSCREEN_HEIGHT() {
        return SCREEN_HEIGHT;
    }

    public static void setSCREEN_HEIGHT(int SCREEN_HEIGHT) {
        ScreenDimension.SCREEN_HEIGHT = SCREEN_HEIGHT;
    }

    public static int getSTATUS_BAR_HEIGHT() {
        return STATUS_BAR_HEIGHT;
    }

    public static void setSTATUS_BAR_HEIGHT(int STATUS_BAR_HEIGHT) {
        ScreenDimension.STATUS_BAR_HEIGHT = STATUS_BAR_HEIGHT;
    }

    public static int getCONTROL_BAR_HEIGHT() {
        return CONTROL_BAR_HEIGHT;
    }

    public static void setCONTROL_BAR_HEIGHT(int CONTROL_BAR_HEIGHT) {
        ScreenDimension.CONTROL_BAR_HEIGHT = CONTROL_BAR_HEIGHT;
    }

    public static int getIHPNOE_HEIGHT() {
        return IHPNOE_HEIGHT;
    }

    public static int getIPHONE_WIDTH() {
        return IPHONE_WIDTH;
    }
}
