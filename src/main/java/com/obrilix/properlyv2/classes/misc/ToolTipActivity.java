/*
 * Shows a full-screen overlay with a title, a body and a close button, all taken from intent
 * extras. When the "bitmap" extra is true, the overlay's background is a triple-blurred bitmap
 * from the shared BlurredBackgroundBuilder singleton, requested only if DataHandler reports
 * isRsslibrarySupported. The close button and the back key both hand that bitmap back to the
 * builder for recycling under the same two conditions. This pairs each use of tripleBlur with one
 * recycleBitmap.
 */
package com.obrilix.properlyv2.classes.misc;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.datalayer.DataHandler;

public class ToolTipActivity extends ProperlyBaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_overlay);

        // LAYOUT_STABLE keeps the layout insets fixed while system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


        String title = getIntent().getStringExtra("title");
        String body = getIntent().getStringExtra("body");
        boolean isBitmapBg = getIntent().getBooleanExtra("bitmap", false);


        // The extra defaults to false, so an intent without it shows text on the plain layout.
        if(isBitmapBg){
            RelativeLayout blurredBg = (RelativeLayout) findViewById(R.id.main_content_blurred);
            RelativeLayout normalBg = (RelativeLayout) findViewById(R.id.main_content);


            // If the support check fails, bitmap is null, and the blurred layer below is still
            // made visible.
            Bitmap bitmap = DataHandler.getInstance().isRsslibrarySupported()
                    ? BlurredBackgroundBuilder.getInstance().tripleBlur()
                    : null;
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                normalBg.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                normalBg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
            blurredBg.setVisibility(View.VISIBLE);
        }

        TextView t = (TextView) findViewById(R.id.tooltipHeader);
        TextView b = (TextView) findViewById(R.id.tooltipBody);
        ImageView close = (ImageView) findViewById(R.id.button);

        t.setText(title);
        b.setText(body);
        // Recycles only when both the extra and the support check held, the same case in which
        // tripleBlur supplied the bitmap.
        close.setOnClickListener(view -> {
            boolean val = getIntent().getBooleanExtra("bitmap", false);
            if(val){
                if (DataHandler.getInstance().isRsslibrarySupported()) {
                    BlurredBackgroundBuilder.getInstance().recycleBitmap();
                }
            }

            finish();
        });

    }

    /**
     * Runs the same bitmap cleanup as the close button, for when the back key dismisses the
     * overlay instead.
     */
    @Override
    public void onBackPressed() {
        finish();
        boolean val = getIntent().getBooleanExtra("bitmap", false);
        if(val){
            if (DataHandler.getInstance().isRsslibrarySupported()) {
                BlurredBackgroundBuilder.getInstance().recycleBitmap();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
