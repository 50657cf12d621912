// Stand-in for TourGuide's Overlay: the dimmed layer over the screen, with a circular or rectangular
// hole around the target (mHoleRadius in pixels when set, else just around it) and the listener its
// taps go to.
package tourguide.tourguide;

import android.view.View;

public class Overlay {
    public enum Style {
        Circle, Rectangle
    }

    public int mHoleRadius = -1;
    Style style = Style.Circle;
    View.OnClickListener onClickListener;

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
