// Stand-in for TourGuide (the modified copy the app used, with playOn(View, boolean)): playOn lays a
// dimmed overlay over the activity's window with a hole around the target view (a dot on it when the
// pointer is asked for) and the tooltip bubble beside it; taps on the overlay go to the overlay's
// listener, and cleanUp takes it off again.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique {
        Click
    }

    private final Activity activity;
    private ToolTip toolTip = new ToolTip();
    private Overlay overlay = new Overlay();
    private Frame frame;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    /**
     * The technique is dropped here, while TourGuide keeps it to choose how its pointer is
     * animated.
     */
    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(View target, boolean showPointer) {
        cleanUp();
        frame = new Frame(target, showPointer);
        target.addOnLayoutChangeListener(frame);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(frame,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public void cleanUp() {
        if (frame == null) return;
        frame.target.removeOnLayoutChangeListener(frame);
        if (frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
        frame = null;
    }

    private final class Frame extends FrameLayout implements View.OnLayoutChangeListener {
        final View target;
        private final boolean pointer;
        private final TextView bubble;
        private final Rect hole = new Rect();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG), dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp = getResources().getDisplayMetrics().density;

        Frame(View target, boolean pointer) {
            super(activity);
            this.target = target;
            this.pointer = pointer;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Setting a listener, even a null one, makes the frame clickable, so the frame takes
            // every tap, including those over the hole; TourGuide's overlay lets taps inside the
            // hole through to the target.
            setOnClickListener(overlay.onClickListener);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            dot.setColor(0xCCFFFFFF);

            SpannableStringBuilder text = new SpannableStringBuilder();
            if (toolTip.title != null) {
                text.append(toolTip.title, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (toolTip.description != null) text.append('\n');
            }
            if (toolTip.description != null) text.append(toolTip.description);
            bubble = new TextView(activity);
            bubble.setText(text);
            bubble.setTextColor(Color.WHITE);
            bubble.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
            bubble.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 4 / 5);
            if (toolTip.background == ToolTip.PRIMARY_COLOR) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(primaryColor());
                shape.setCornerRadius(6 * dp);
                bubble.setBackground(shape);
            } else {
                bubble.setBackgroundResource(toolTip.background);
            }
            if (toolTip.shadow) bubble.setElevation(6 * dp);
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        private int primaryColor() {
            TypedValue value = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            return 0xFF00796B;
        }

        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int[] mine = new int[2], its = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(its);
            hole.set(its[0] - mine[0], its[1] - mine[1], its[0] - mine[0] + target.getWidth(), its[1] - mine[1] + target.getHeight());
            int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight();
            int gravity = Gravity.getAbsoluteGravity(toolTip.gravity, getLayoutDirection());
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            boolean beside = vertical == Gravity.CENTER_VERTICAL;
            int x = horizontal == Gravity.LEFT ? (beside ? hole.left : hole.centerX()) - w
                    : horizontal == Gravity.RIGHT ? (beside ? hole.right : hole.centerX()) : hole.centerX() - w / 2;
            int y = vertical == Gravity.TOP ? hole.top - h : beside ? hole.centerY() - h / 2 : hole.bottom;
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            bubble.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0x99000000);
            if (overlay.style == Overlay.Style.Circle) {
                float radius = overlay.mHoleRadius >= 0 ? overlay.mHoleRadius : Math.max(hole.width(), hole.height()) / 2f + 4 * dp;
                canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(), radius, clear);
            } else {
                canvas.drawRect(hole, clear);
            }
            // The pointer is a fixed dot drawn on the hole's centre, whereas TourGuide animates
            // its pointer over the target.
            if (pointer) canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(), 12 * dp, dot);
        }
    }
}
