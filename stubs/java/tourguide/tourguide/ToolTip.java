// Stand-in for TourGuide's ToolTip (the modified copy the app used, with PRIMARY_COLOR): the title,
// text, background, shadow and gravity of the bubble shown beside the target. PRIMARY_COLOR as the
// background means the theme's colorPrimary; any other value is a drawable resource.
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    public static final int PRIMARY_COLOR = 0;

    String title, description;
    int background = PRIMARY_COLOR;
    boolean shadow = true;
    int gravity = Gravity.BOTTOM;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setBackgroundDrawable(int background) {
        this.background = background;
        return this;
    }

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
