/*
 * Keeps this screen's content hidden behind a shimmer placeholder while an IronSource banner
 * loads. onCreate inflates the layout, hides the scroll view and starts bannerAds. That coroutine
 * reads the banner key, has SetupAds show the banner into a hidden container and waits 800 ms. It
 * then shows the banner and content on the main thread and removes the shimmer. The resume and
 * pause callbacks pass the lifecycle on to IronSource.
 */
package com.teltavel.jjsploitguide.activities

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
import com.teltavel.jjsploitguide.databinding.ActivitySixthBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SixthActivity : AppCompatActivity() {

    /**
     * Assigned inside the bannerAds coroutine, so reading it before that block runs throws.
     */
    lateinit var adBanner: SetupAds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySixthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.button6_main)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stays hidden until bannerAds finishes, while the shimmer placeholder shows in its place.
        binding.scrollview6.visibility = View.GONE
        // banner ads
        bannerAds()

    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this) // banner ads
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this) // banner ads
    }

    override fun onBackPressed() {
        IronSource.destroyBanner(IronSource.createBanner(this, ISBannerSize.SMART)) // banner ads
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        IronSource.destroyBanner(IronSource.createBanner(this, ISBannerSize.SMART)) // banner ads
    }
    /**
     * The returned Job is not kept, and the scope is not tied to this activity's lifecycle.
     */
    private fun bannerAds(): Job = CoroutineScope(Dispatchers.IO).launch {
        val deferred = async(Dispatchers.IO) {
            // getString may return null, and toString below turns a null into the text "null".
            val bannerKey = getSharedPreferences("data", MODE_PRIVATE).getString("bannerKey", "")
            adBanner = SetupAds(this@SixthActivity)
            // View lookups and showBanner touch the UI, so they run on the main thread.
            withContext(Dispatchers.Main) {
                val adContainer = findViewById<FrameLayout>(R.id.adContainer6)
                adBanner.showBanner(adContainer, bannerKey.toString())
                // Kept invisible so the banner appears together with the content, not before it.
                adContainer.visibility = View.INVISIBLE
            }
            // The fixed wait gives the banner time to load, and await below holds the reveal until
            // it ends.
            delay(800)
        }
        deferred.await()
        withContext(Dispatchers.Main){
            val shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container6)
            val scrollView = findViewById<ScrollView>(R.id.scrollview6)
            val adContainer = findViewById<FrameLayout>(R.id.adContainer6)
            adContainer.visibility = View.VISIBLE
            shimmerLayout.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
    }
}
