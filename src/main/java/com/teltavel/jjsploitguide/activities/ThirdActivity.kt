/*
 * Shows a content screen whose scroll view stays hidden behind a shimmer placeholder until a
 * banner ad has been requested. onCreate hides the content and starts bannerAds. bannerAds reads a
 * banner key from the "data" preferences and hands it, with a container, to SetupAds on the main
 * thread. After a wait, it swaps the shimmer for the content and reveals the ad container.
 * IronSource is told of each resume and pause so the SDK follows the activity lifecycle.
 */
package com.teltavel.jjsploitguide.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.teltavel.jjsploitguide.R
import com.teltavel.jjsploitguide.ads.SetupAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThirdActivity : AppCompatActivity() {

    /**
     * Assigned inside bannerAds on a background thread; reading it before that coroutine runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adBanner: SetupAds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_third)
        this.title = resources.getString(R.string.button3_main)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val scrollViewAll = findViewById<ScrollView>(R.id.scrollview3)
        // Hidden here so only the shimmer shows until bannerAds makes the content visible again.
        scrollViewAll.visibility = View.GONE

        bannerAds()
    }

    override fun onResume() {

        super.onResume()

        IronSource.onResume(this)
    }

    override fun onPause() {

        super.onPause()

        IronSource.onPause(this)
    }

    override fun onBackPressed() {

        val bannerView = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(bannerView)
        super.onBackPressed()

        return
    }

    override fun onDestroy() {

        super.onDestroy()

        val bannerView = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(bannerView)
    }

    // Loads the banner in the background, then reveals the content in place of the shimmer placeholder
    private fun bannerAds() = CoroutineScope(Dispatchers.IO).launch {

        val bannerDelay= async(Dispatchers.IO) {
            val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
            // A missing key yields the empty-string default, which is passed on unchanged.
            val bannerKey = sharedPreferences.getString("bannerKey", "")


            adBanner = SetupAds(this@ThirdActivity)
            // View lookups and showBanner run on the main thread, since views may only be touched
            // there.
            withContext(Dispatchers.Main) {
                val adContainerCutting: FrameLayout = findViewById(R.id.adContainerCutting)
                adBanner.showBanner(adContainerCutting, bannerKey.toString())
                // The container stays invisible but keeps its layout space during the wait.
                adContainerCutting.visibility = View.INVISIBLE
            }
            // Because await below waits for this block, the content appears no sooner than 800 ms
            // after the banner request.
            delay(800L)
        }
        bannerDelay.await()

        // Back on the main thread, the placeholder is removed and the content and ad container are
        // shown together.
        withContext(Dispatchers.Main) {

            val shimmerViewContainer =
                findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container3)
            val scrollViewAll = findViewById<ScrollView>(R.id.scrollview3)
            val adContainerCutting: FrameLayout = findViewById(R.id.adContainerCutting)
            adContainerCutting.visibility = View.VISIBLE
            shimmerViewContainer.visibility = View.GONE

            scrollViewAll.visibility = View.VISIBLE
        }
    }
}
