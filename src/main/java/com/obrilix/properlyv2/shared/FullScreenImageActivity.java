/*
 * Shows one image, named by the "image" intent extra, full screen in a pinch-zoomable view.
 * onCreate binds the view, reads the extra, then loads the picture. ProperlyHelper.getPictureFile
 * either returns a file at once or reports one later through its callback, and in both cases
 * Picasso fits the file into the view.
 */
package com.obrilix.properlyv2.shared;

import android.os.Bundle;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class FullScreenImageActivity extends ProperlyBaseActivity {

    private ImageViewTouch imgFullScreen;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_fullscreen_image);
        // loadImage needs both the view from initView and the URL from initVar, so it must stay
        // last.
        initView();
        initVar();
        loadImage();
    }

    private void initVar() {
        this.imgUrl = getIntent().getStringExtra("image");
    }

    private void initView() {
        this.imgFullScreen = (ImageViewTouch) findViewById(R.id.imgFullScreen);
    }

    private void loadImage() {
        // The callback loads the file only when areNotDownloading is true, using the app's current
        // context rather than this activity.
        File f = ProperlyHelper.getPictureFile(this, imgUrl, "original", (areNotDownloading, file) -> {
            if (areNotDownloading) {
                Picasso.with(App.getCurrentContext()).load(file).fit().centerInside().into(imgFullScreen,
                        new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }, false);
        // A file returned right away is loaded immediately, also with centerInside.
        if (f != null) {
            // fit() waits until the view is measured and scales the image to its bounds, and
            // centerInside keeps the whole picture visible, leaving zooming to ImageViewTouch.
            Picasso.with(this).load(f).fit().centerInside().into(imgFullScreen,
                    new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
