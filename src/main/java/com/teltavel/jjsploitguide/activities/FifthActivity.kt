/*
 * Screen titled with the button5_main string that keeps its scroll view hidden until an IronSource
 * banner has been requested. onCreate hides the scroll view and starts bannerAds. bannerAds reads
 * the banner key stored by the splash screen and has SetupAds show a banner in a hidden container.
 * After an 800 ms wait it reveals the container and the scroll view and removes the shimmer, all
 * on the main thread. The lifecycle overrides forward resume and pause to IronSource.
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
import com.teltavel.jjsploitguide.databinding.ActivityFifthBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FifthActivity : AppCompatActivity() {

    /**
     * Assigned inside bannerAds on an IO thread; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adBanner: SetupAds
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityFifthBinding = ActivityFifthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = resources.getString(R.string.button5_main)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Stays hidden until bannerAds finishes its wait.
        binding.scrollView5.visibility = View.GONE

        bannerAds()
    }

    override fun onResume() {
        super.onResume()


        // Call the Resume API
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()

        // Call the Pause API
        IronSource.onPause(this)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("IronSource.destroyBanner(IronSource.createBanner(this, ISBannerSize.SMART))", "com.ironsource.mediationsdk.ISBannerSize", "com.ironsource.mediationsdk.IronSource.createBanner"))
    override fun onBackPressed() {
        IronSource.destroyBanner(IronSource.createBanner(this, ISBannerSize.SMART))
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        IronSource.destroyBanner(IronSource.createBanner(this, ISBannerSize.SMART))
    }

    /**
     * Runs in a new IO scope. The inner async does its steps in order, so await just waits for
     * banner setup plus the 800 ms delay before the content is revealed.
     */
    private fun bannerAds() = CoroutineScope(Dispatchers.IO).launch {
        val job = async(Dispatchers.IO){
            val sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE)
            // Falls back to the given default when the splash has not stored a key.
            val bannerKey = sharedPref.getString("bannerKey", "")

            adBanner = SetupAds(this@FifthActivity)
            // View lookups and the banner call need the main thread. The container stays invisible
            // until the delay ends.
            withContext(Dispatchers.Main){
                val adContainerUpdates = findViewById<FrameLayout>(R.id.adContainerUpdates)
                adBanner.showBanner(adContainerUpdates, bannerKey.toString())
                adContainerUpdates.visibility = View.INVISIBLE
            }
            // A fixed pause before the shimmer is swapped out; it waits on no load callback.
            delay(800)
        }
        job.await()


        // Shows the ad container and content and removes the shimmer in one main-thread step.
        withContext(Dispatchers.Main){
            val shimmerViewContainer = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container5)
            val scrollView = findViewById<ScrollView>(R.id.scrollView5)

            findViewById<FrameLayout>(R.id.adContainerUpdates).visibility = View.VISIBLE
            shimmerViewContainer.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }


    }
}
