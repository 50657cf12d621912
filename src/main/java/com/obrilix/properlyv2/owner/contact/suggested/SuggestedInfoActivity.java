/*
 * Shows an information screen with a collapsing app bar and a close icon in the home position that
 * finishes the activity. An offset listener on the app bar shows a fixed title only when the bar
 * is almost fully collapsed. The same listener fades a separate toolbar text view out as the bar
 * collapses. On resume, on API 21 and up, the window draws its own system bar backgrounds and the
 * status bar is set to a transparent colour.
 */
package com.obrilix.properlyv2.owner.contact.suggested;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SuggestedInfoActivity extends ProperlyBaseActivity {

    private AppBarLayout appbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_compro_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Below KitKat the collapsing layout gets explicit title appearances, a transparent
        // expanded title and a styled collapsed one; newer versions keep whatever the layout
        // defines.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.transparentText);
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        }

        toolbarTitle = findViewById(R.id.tvToolBarTitle);

        appbar = findViewById(R.id.appBar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            final private int ALPHA = 255;
            float scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and cached for all later
                // ones; -1 marks it as not yet read.
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed.
                // With a range of 400, the title appears once the offset reaches -360, since 400 -
                // 360 = 40 equals 10% of 400.
                if (scrollRange + verticalOffset <= scrollRange * 0.1) {
                    collapsingToolbarLayout.setTitle(getString(R.string.h_assignjob_cleaners_used_by_others));
                } else {
                    collapsingToolbarLayout.setTitle("");
                }
                // The alpha scales linearly with the offset. With a range of 400, an offset of 0
                // gives 255, -200 gives 127, and -400 gives 0, so the text is invisible when fully
                // collapsed.
                int alpha = (int) (ALPHA * (1 + ((float) verticalOffset / scrollRange)));
                fadeTextView(toolbarTitle, alpha);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the home icon closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    protected void fadeTextView(TextView view, int alpha) {
        view.setTextColor(view.getTextColors().withAlpha(alpha));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = SuggestedInfoActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(SuggestedInfoActivity.this, R.color.transparent));
        }
    }
}
