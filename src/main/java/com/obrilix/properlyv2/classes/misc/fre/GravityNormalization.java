/*
 * Picks a popup Gravity from a screen point so that the popup opens away from that point. The
 * screen size is read from the default display on the first call and then reused from the static
 * size field. A point in the top third of the screen gets BOTTOM and any lower point gets TOP. A
 * point in the left half gets RIGHT and one in the right half gets LEFT.
 */
package com.obrilix.properlyv2.classes.misc.fre;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrilix.properlyv2.classes.App;

public class GravityNormalization {

    public static Point size;

    /**
     * Example on a 1080x1920 screen: the point (200, 500) is below 640 and below 540, so the
     * result is BOTTOM | RIGHT.
     */
    public static int adjustGravity(Point position) {
        if (size == null)
            setScreenSize();

        // Define vertical position
        int gravity;

        if (position.y < size.y / 3)
        {
            gravity = Gravity.BOTTOM;
        }
        else	if (position.y >= size.y / 3)
        {
            gravity = Gravity.TOP;
        } else{
            gravity = Gravity.NO_GRAVITY;
        }
        // Define horizontal position
        if (position.x < size.x / 2)
            gravity |= Gravity.RIGHT;
        else	if (position.x >= size.x / 2)
            gravity |= Gravity.LEFT;


        return gravity;
    }





    /**
     * Assigns the Point to size before getSize fills it; because it is the same object, size ends
     * up holding the filled dimensions.
     */
    private static void setScreenSize() {
        WindowManager manager = ((WindowManager) App.getCurrentContext().getSystemService(Context.WINDOW_SERVICE));
        Point mySize = new Point();
        size = mySize;
        manager.getDefaultDisplay().getSize(mySize);
    }
}
