/*
 * Plays one YouTube video full screen. The activity inflates a layout that holds a
 * YouTubePlayerView and initializes it with the API key from ProperlyParseConfig. When the player
 * reports success, it loads the video id passed in the onBoardingVideoURL extra.
 */
package com.obrilix.properlyv2.owner.main

import android.os.Bundle
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

class FullscreenVideoActivity : YouTubeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_video)
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
        youTubePlayerView.initialize(ProperlyParseConfig.getInstance().googleServerApiKey, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider,
                                                  youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                // loadVideo starts playback at once. The extra is the same value that
                // OnboardingVideoPopUp puts into the thumbnail address, so it must be a bare video
                // id.
                youTubePlayer.loadVideo(@Suppress("DEPRECATION") intent.getStringExtra("onBoardingVideoURL"))
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider,
                                                  youTubeInitializationResult: YouTubeInitializationResult) {
            }
        })
    }
}
