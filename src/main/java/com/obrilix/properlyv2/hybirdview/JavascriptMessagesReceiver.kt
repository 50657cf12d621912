/*
 * Exposes app actions to the hybrid page's JavaScript. Only the methods marked
 * @JavascriptInterface are callable from the page. showSkill loads a skill by id, then either logs
 * analytics and opens SkillViewActivity, or shows an error toast. canGoBack stores the page's
 * back-navigation state on the fragment.
 */
package com.obrilix.properlyv2.hybirdview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JavascriptMessagesReceiver(private val context: Context, private val hybridView: HybridViewFragment) {

    /**
     * context is cast to Activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing SkillViewActivity
     * forward and closes any activities above it.
     */
    private fun startSkillViewActivity(skillId: String) {
        val intent = Intent(context as Activity, SkillViewActivity::class.java)
        intent.putExtra("skillId", skillId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun showSkill(skillId: String) {

        // Only the error is checked; the loaded skill itself is not used. The skill screen
        // receives just the id.
        SkillDataHandler.getInstance().loadSkillById(skillId) { skill, e ->
            if (e == null) {
                AnalyticsHandler.getInstance().openSkill(
                        EVENT_ORIGIN_SKILLS.library,
                        skillId,
                )
                startSkillViewActivity(skillId)
            } else {
                // The toast is posted to the main thread, because the callback thread is not
                // assumed to be the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.sorry_something_went_wrong_please_try_again_later,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }


    @JavascriptInterface
    fun canGoBack(status: Boolean) {
        // The page calls this to push its current back-navigation state into the fragment's
        // canGoBack field.
        hybridView.canGoBack = status
    }
}
