/*
 * Runs an intro carousel of five numbered slides followed by a login slide, and reports carousel
 * events to MixpanelHandler. A static reference to the running instance lets other code end it
 * through close(). A static flag asks the next instance to finish itself as soon as it
 * initialises. The reference is cleared in both onStop and onDestroy, so getCurrentInstance
 * returns null once the activity has stopped.
 */
package com.obrilix.properlyv2.login.carousel;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.login.LoginFragment;
import com.github.paolorotolo.appintro.AppIntro;

public class MyIntro extends AppIntro {

    private static MyIntro myIntro = null;
    private static boolean close = false;


    @Override
    public void init(Bundle savedInstanceState) {

        // The close-on-start flag is used once and then reset, so a later launch runs normally.
        // The slides below are still added after finish() is called.
        if (close) {


            finish();
            close = false;
        }


        // Lets the static close() and getCurrentInstance() reach this activity until onStop or
        // onDestroy clears it.
        myIntro = this;


        addSlide(CarouselItemFragment.newInstance(1));
        addSlide(CarouselItemFragment.newInstance(2));
        addSlide(CarouselItemFragment.newInstance(3));
        addSlide(CarouselItemFragment.newInstance(4));
        addSlide(CarouselItemFragment.newInstance(5));
        addSlide(LoginFragment.newInstance());


        setSkipText(getResources().getString(R.string.signup_carousel_skip));
        setProgressButtonEnabled(true);
        setFlowAnimation();


        setBarColor(ContextCompat.getColor(this, R.color.transparentBlack_20percent));

        setVibrate(true);
        setVibrateIntensity(30);

        MixpanelHandler.getInstance().carouselStarted();

    }

    @Override
    public void onSkipPressed() {

        // The pager index is zero-based, so skipping from the first slide reports 0.
        MixpanelHandler.getInstance().carouselActionSkip(pager.getCurrentItem());

        finish();

        MixpanelHandler.getInstance().showLoginScreen();
    }

    @Override
    public void onDonePressed() {

        finish();
        MixpanelHandler.getInstance().showLoginScreen();
    }

    @Override
    public void onSlideChanged() {
        MixpanelHandler.getInstance().carouselActionSwipe(pager.getCurrentItem());

        // Pager index 5 is the sixth slide, the LoginFragment. Swiping onto it ends the carousel
        // and reports the login screen, the same as Skip or Done.
        if (pager.getCurrentItem() == 5) {
            finish();
            MixpanelHandler.getInstance().showLoginScreen();
        }
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        myIntro = null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        myIntro = null;
    }

    public static MyIntro getCurrentInstance() {
        return myIntro;
    }

    public static void setCloseOnStart(boolean close) {
        MyIntro.close = close;
    }

    public static boolean hasToCloseOnStart() {
        return close;
    }

    /**
     * Finishes the running instance if there is one, and drops any pending close-on-start request.
     */
    public static void close() {
        if (myIntro != null)
            myIntro.finish();

        MyIntro.close = false;
    }

}
