/*
 * Shows the second guide screen behind a shimmer placeholder while a banner ad is set up. onCreate
 * hides the scroll view and starts bannerAds. bannerAds reads the stored key, shows the banner in
 * an invisible container on the main thread and waits 800 ms. It then reveals the container and
 * content and hides the shimmer.
 */
package com.teltavel.jjsploitguide.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.teltavel.jjsploitguide.R
import com.teltavel.jjsploitguide.ads.SetupAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecondActivity : AppCompatActivity() {

    lateinit var adBanner: SetupAds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second)
        title = resources.getString(R.string.button2_maim)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The content stays hidden until the coroutine in bannerAds finishes its delay and
        // replaces the shimmer.
        findViewById<ScrollView>(R.id.scrollview2).visibility = View.GONE
        bannerAds()

    }

    @SuppressLint("MissingInflatedId")
    private fun bannerAds() = CoroutineScope(Dispatchers.IO).launch {
        val deferred = async(Dispatchers.IO) {
            val sharedPref =
                this@SecondActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            // An empty string is used when no key has been saved.
            val bannerKey = sharedPref.getString("bannerKey", "")
            adBanner = SetupAds(this@SecondActivity)
            // The view lookups and showBanner run on the main thread, and the container stays
            // invisible until the final reveal step.
            withContext(Dispatchers.Main) {
                val adContainer = findViewById<FrameLayout>(R.id.adContainerSound)
                adBanner.showBanner(adContainer, bannerKey.toString())
                adContainer.visibility = View.INVISIBLE
            }
            // This keeps the shimmer on screen for 800 ms after the banner call before
            // deferred.await() returns.
            delay(800)
        }
        deferred.await()
        withContext(Dispatchers.Main) {
            val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container2)
            val scrollView = findViewById<ScrollView>(R.id.scrollview2)
            val adContainer = findViewById<FrameLayout>(R.id.adContainerSound)
            adContainer.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
    }
}
