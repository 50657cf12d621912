/*
 * Shows a dialog that offers the onboarding video when the custom branding carries a video id.
 * onViewCreated binds the views and then runs setupVideo. setupVideo either shows a thumbnail that
 * opens FullscreenVideoActivity or dismisses the dialog straight away. Leaving through the close
 * button tells the server about the opt-out only when the checkbox is ticked.
 */
package com.obrilix.properlyv2.owner.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.cloud.graphql.GQUserServices
import com.squareup.picasso.Picasso

class OnboardingVideoPopUp : DialogFragment() {

    private var mOnBoardingPopUp: RelativeLayout? = null
    private var mThumbnail: ImageView? = null
    private var mCloseButton: ImageView? = null
    private var mDontShowAgain: CheckBox? = null

    override fun onCreateView(inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog object exists only when the fragment is shown as a dialog. Taps outside it
        // stop cancelling it, and its window is stretched horizontally before the layout is
        // inflated.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
            if (dialog!!.window != null) {
                dialog!!.window!!.attributes.gravity = Gravity.FILL_HORIZONTAL
            }
        }
        return inflater.inflate(R.layout.fragment_onboarding_video_pop_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mOnBoardingPopUp = view.findViewById(R.id.onBoardingPopUp)
        mThumbnail = view.findViewById(R.id.thumbnail)
        mDontShowAgain = view.findViewById(R.id.dont_show_again)
        mCloseButton = view.findViewById(io.intercom.android.R.id.close_button)
        setupVideo()
    }

    private fun setupVideo() {
        val branding = ProperlyHelper.getCustomBrandingObject(context)
        // A null id and an empty id both count as having no video. The same id builds the
        // thumbnail address and is handed to the player activity.
        if (branding != null && branding.onBoardingVideoUrl != null && branding.onBoardingVideoUrl!!.length > 0) {
            mOnBoardingPopUp!!.visibility = View.VISIBLE
            Picasso.with(requireContext())
                    .load("https://img.youtube.com/vi/" + branding.onBoardingVideoUrl + "/0.jpg")
                    .fit().centerCrop().into(mThumbnail)

            mThumbnail!!.setOnClickListener {
                val activity = Intent(context, FullscreenVideoActivity::class.java)
                activity.putExtra("onBoardingVideoURL", branding.onBoardingVideoUrl)
                startActivity(activity)
            }
        } else {
            // With no video the dialog closes at once, so nobody can reach the close listener set
            // below.
            dialog!!.dismiss()
        }
        mCloseButton!!.setOnClickListener {
            callUserDisabledVideoAPI()
            dialog!!.dismiss()
        }
    }

    /**
     * Closing by other means, such as the back key, skips this call. The preference is saved only
     * through the close button.
     */
    private fun callUserDisabledVideoAPI() {
        if (mDontShowAgain!!.isChecked) {
            GQUserServices.disableOnBoardingVideo()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = OnboardingVideoPopUp()
    }
}
