/*
 * Base view for a task pin drawn over a parent RelativeLayout. A subclass supplies the layout and
 * size; this class inflates that layout and keeps the pin, icon and checkmark images in step with
 * its JobTask. Placement is delegated to a PinProcessor: setPosition passes it touch coordinates
 * and applies the layout coordinates it returns, and updateTaskPosition writes the processor's
 * task coordinates back. The usual sequence is to construct the pin, optionally set the processor,
 * dimensions and new-pin flag, and then call init.
 */
package com.obrilix.properlyv2.pinprocessor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelperKt;
import com.obrilix.properlyv2.model.subclasses.JobTask;

public abstract class Pin extends RelativeLayout {

    private final float ALPHA_NORMAL = 1.0f;
    private RelativeLayout parent;
    private JobTask task;
    private PinProcessor pinProcessor;

    protected RelativeLayout rlPin;
    protected int imageViewWidth, imageViewHeight;

    private ImageView pin;
    private ImageView icon;
    private ImageView checked;

    private boolean showNoteIndicator = true;
    private boolean newPin = false;
    private boolean positioningOverride = false;
    private boolean ignoreState = false;

    /**
     * initViews runs here, before the subclass constructor body, so getPinLayoutId must not depend
     * on subclass fields.
     */
    public Pin(Context context, JobTask t, RelativeLayout parent) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        task = t;
        this.parent = parent;
        initViews();
    }

    public abstract int getPinLayoutId();

    public abstract Float getPinLayoutWidth();


    public int getPinLayoutWidthScaled() {
        return ProperlyHelperKt.scaledDp(getPinLayoutWidth());
    }

    public abstract Float getPinLayoutHeight();

    public int getPinLayoutHeightScaled() {
        return ProperlyHelperKt.scaledDp(getPinLayoutHeight());
    }

    public void setPinClickListener(View.OnClickListener onClickListener) {
        if (pin != null)
            pin.setOnClickListener(onClickListener);
    }

    public void setPinLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (pin != null)
            pin.setOnLongClickListener(onLongClickListener);
    }

    public void setPinTouchListener(View.OnTouchListener onTouchListener) {
        if (pin != null)
            pin.setOnTouchListener(onTouchListener);
    }

    public void setPinProcessor(PinProcessor pinProcessor) {
        this.pinProcessor = pinProcessor;
    }

    /**
     * Creates a default processor bound to this pin on the first call and reuses it after that,
     * unless setPinProcessor has supplied one.
     */
    public PinProcessor getPinProcessor() {
        if (pinProcessor == null)
            pinProcessor = new PinProcessor(this);

        return pinProcessor;
    }

    /**
     * Every subclass layout needs views with the ids imgPinPin, imgPinIcon and imgPinChecked,
     * because refresh uses these three image views without null checks.
     */
    void initViews() {
        inflate(getContext(), getPinLayoutId(), this);

        rlPin = findViewById(R.id.imgRlPin);

        pin = findViewById(R.id.imgPinPin);
        icon = findViewById(R.id.imgPinIcon);
        checked = findViewById(R.id.imgPinChecked);
    }

    /**
     * Empty here; init and newParent call it after each attach, so a subclass in this package can
     * install its listeners.
     */
    void initListeners() {
    }

    public void init() {
        this.parent.addView(this);

        // A center coordinate of Float.MAX_VALUE marks a task with no stored position. Such tasks,
        // and new pins, skip placement. The stored position is applied without being written back.
        if (!newPin && task.getCenterX() != Float.MAX_VALUE && task.getCenterY() != Float.MAX_VALUE) {
            setPosition(getPinProcessor().pinTouchX(), getPinProcessor().pinTouchY(), false);
        }

        initListeners();
        refresh();
    }

    public void ignoreState() {
        ignoreState = true;
    }

    /**
     * ignoreState forces the not-done look whatever the task says, and a null task also counts as
     * not done.
     */
    boolean taskDoneState() {
        return !ignoreState && task != null && task.isDone();
    }

    public void refresh() {
        // A task flagged for deletion detaches the pin instead of redrawing it; otherwise the
        // background, icon and checkmark all follow the same done state.
        if (task.toDelete()) {
            remove();
        } else {
            pin.setImageDrawable(ActivityCompat.getDrawable(getContext(), PinHelper.Companion.fetchPinBackground(taskDoneState(), hasAttachment())));
            icon.setImageDrawable(ActivityCompat.getDrawable(getContext(), PinHelper.Companion.fetchPinIcon(getContext(), taskDoneState(), task.getIcon())));
            checked.setVisibility(PinHelper.Companion.toggleCheckmark(taskDoneState()));
        }
    }

    public boolean toDelete() {
        return task != null && task.toDelete();
    }

    public void alphaIdle() {
        iconAlpha(ALPHA_NORMAL);
        pinAlpha(ALPHA_NORMAL);
    }

    public JobTask getTask() {
        return task;
    }

    /**
     * Reads the layout params rather than the measured size, so MATCH_PARENT or WRAP_CONTENT gives
     * -1 or -2. Both values start at 0, so this must run before updateTaskPosition.
     */
    public void setImageViewDimensions(View img) {
        this.imageViewHeight = img.getLayoutParams().height;
        this.imageViewWidth = img.getLayoutParams().width;
        Log.i("Set IMG_DIM", "H: " + this.imageViewHeight + " W: " + this.imageViewWidth);
    }

    /**
     * Also sets positioningOverride. The first setPosition call clears it while newPin stays true,
     * so isPositioningOverride is true only until a new pin is first placed.
     */
    public void setNewPin(boolean isNew) {
        this.newPin = isNew;
        this.positioningOverride = isNew;
    }

    /**
     * Moves the pin under another parent and reruns initListeners; init does not run again, so
     * position and drawables are kept.
     */
    public void newParent(RelativeLayout parent) {
        if (this.parent != null)
            this.parent.removeView(this);

        this.parent = parent;
        this.parent.addView(this);

        initListeners();
    }

    public void setPosition(float xc, float yc, boolean addToTask) {
        if (newPin) this.positioningOverride = false;
        // The processor converts xc and yc, and the pin then takes the processor's layout
        // coordinates rather than the raw ones.
        getPinProcessor().updatePosition(xc, yc, this);

        Log.i("Set POS", "X: " + xc + " --- Y: " + yc);

        this.setX(getPinProcessor().getLayoutX());
        this.setY(getPinProcessor().getLayoutY());

        Log.i("Set POS After", "X: " + this.getX() + " --- Y: " + this.getY());


        if (addToTask)
            updateTaskPosition();

        // Every placement resets the pin and icon to full opacity.
        alphaIdle();
    }

    public void updateCleanerTask(JobTask t) {
        this.task = t;
    }

    public void updateTaskPosition() {
        task.setCenterX(getPinProcessor().getTaskX(imageViewWidth));
        task.setCenterY(getPinProcessor().getTaskY(imageViewHeight));
    }

    public boolean isNewPin() {
        return newPin;
    }

    /**
     * Checks only the first picture URL: a blank note with URLs ["", "a.jpg"] gives false. A
     * whitespace-only note also counts as absent, and setShowNoteIndicator(false) forces false.
     */
    public boolean hasAttachment() {
        return showNoteIndicator &&
                ((task.getNote() != null && task.getNote().trim().length() > 0) ||
                        (task.getPictureUrls() != null
                                && task.getPictureUrls().size() > 0
                                && task.getPictureUrls().get(0) != null
                                && task.getPictureUrls().get(0).trim().length() > 0));
    }

    public void setShowNoteIndicator(boolean showNoteIndicator) {
        this.showNoteIndicator = showNoteIndicator;
    }

    public void overridePinClickListener(View.OnClickListener clickListener) {
        if (pin != null)
            pin.setOnClickListener(clickListener);
    }

    public void overridePinLongClickListener(View.OnLongClickListener clickListener) {
        if (pin != null)
            pin.setOnLongClickListener(clickListener);
    }

    @Override
    public String toString() {
        return "";
    }

    public void iconAlpha(float alpha) {
        if (icon != null)
            icon.setAlpha(alpha);
    }

    public void pinAlpha(float alpha) {
        if (pin != null)
            pin.setAlpha(alpha);
    }

    public float getLayoutX() {
        return getPinProcessor().getLayoutX();
    }

    public float getLayoutY() {
        return getPinProcessor().getLayoutY();
    }

    public ImageView getPinImageView() {
        return pin;
    }

    public ImageView getPinIconView() {
        return icon;
    }

    public ImageView getPinCheckedView() {
        return checked;
    }

    public boolean isPositioningOverride() {
        return positioningOverride;
    }

    /**
     * Detaches the pin from its parent but keeps the parent reference.
     */
    public void remove() {
        if (this.parent != null) {
            this.parent.removeView(this);
        }
    }
}
