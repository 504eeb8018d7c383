/*
 * Shows a guide screen whose scroll content stays hidden until a banner ad has been set up. On
 * create, the content is hidden and a background coroutine reads a banner key from the "data"
 * preferences, builds the ad helper and hands it the ad container on the main thread. After a
 * fixed 800 ms wait, the container and content are revealed and the shimmer placeholder is hidden.
 * Resume and pause are forwarded to IronSource.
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
import com.teltavel.jjsploitguide.databinding.ActivityFirstBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirstActivity : AppCompatActivity() {

    /**
     * Assigned inside bannerAds on an IO thread, so reading it before that coroutine runs would
     * throw.
     */
    private lateinit var adBanner: SetupAds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFirstBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.title = this.resources.getString(R.string.button1_main)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stays hidden until bannerAds reveals it after the banner wait.
        binding.scrollView1.visibility = View.GONE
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
        val iBanner = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(iBanner)
        super.onBackPressed()
    }
    override fun onDestroy() {
        super.onDestroy()
        val iBanner = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(iBanner)
    }


    private fun bannerAds() = CoroutineScope(Dispatchers.IO).launch {

        val banner = async(Dispatchers.IO){
            val sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE)
            // With the "" default, a missing key gives an empty string that is passed on to
            // showBanner.
            val bannerKey = sharedPref.getString("bannerKey","")
            // Banner Ads
            adBanner = SetupAds(this@FirstActivity)
            // View lookups and showBanner run on the main thread because views may only be touched
            // there.
            withContext(Dispatchers.Main){
                val bannerContainer = findViewById<FrameLayout>(R.id.adContainer)
                adBanner.showBanner(bannerContainer, bannerKey.toString())
                // INVISIBLE keeps the container's layout space while hiding it until the reveal
                // below.
                bannerContainer.visibility = View.INVISIBLE
            }
            // Fixed pause before the async block completes, giving the banner time to load before
            // anything is shown.
            delay(800)
        }

        // Makes the reveal wait until setup and the delay have both finished.
        banner.await()

        withContext(Dispatchers.Main){
            val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            val scrollView = findViewById<ScrollView>(R.id.scrollView1)
            val bannerContainer = findViewById<FrameLayout>(R.id.adContainer)
            bannerContainer.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
    }
}
