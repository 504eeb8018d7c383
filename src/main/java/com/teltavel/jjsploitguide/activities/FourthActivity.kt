/*
 * Shows a tips screen whose scrolling content stays hidden behind a shimmer placeholder until a
 * banner ad has been requested. onCreate inflates the layout, hides the scroll view and starts
 * bannerAds. bannerAds reads a banner key from the "data" preferences, builds a SetupAds and shows
 * the banner on the main thread. It then waits 800 ms and swaps the shimmer for the content and
 * the ad. onResume and onPause pass the lifecycle on to IronSource, and both back press and
 * onDestroy create a smart banner and destroy it.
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
import com.teltavel.jjsploitguide.databinding.ActivityFourthBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FourthActivity : AppCompatActivity() {

    /**
     * Assigned only inside the bannerAds coroutine, so reading it before that coroutine has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adBanner: SetupAds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFourthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //action bar title
        title = resources.getString(R.string.button4_main)
        // setup back button to actionbar
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // do not show ScrollView
        binding.scrollview4.visibility = View.GONE

        // Returns at once; the ad request, the wait and the view swap all run in a coroutine
        // started here.
        bannerAds()
    }

      //start ironSource ads
    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

      //pause ironSource ads
    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }


      //handles bottom back button press
    override fun onBackPressed() {
        val bannerLayout = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(bannerLayout)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        val bannerLayout = IronSource.createBanner(this, ISBannerSize.SMART)
        IronSource.destroyBanner(bannerLayout)
    }



    private fun bannerAds() = CoroutineScope(Dispatchers.IO).launch {
        val banner = async(Dispatchers.IO) {
            //show banner ad in its container
            val newSharedPreferences = this@FourthActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            // A missing key gives the default "", and toString below turns the nullable result
            // into a plain String.
            val value = newSharedPreferences.getString("bannerKey", "")

            adBanner = SetupAds(this@FourthActivity)
            withContext(Dispatchers.Main){
                val adContainer = findViewById<FrameLayout>(R.id.adContainerTips)
                adBanner.showBanner(adContainer, value.toString())
                // The container is kept invisible while the shimmer shows, so the ad appears at
                // the same moment as the content.
                adContainer.visibility = View.INVISIBLE
            }
            // The delay sits inside the async block, so await below waits for both the banner call
            // and the 800 ms pause.
            delay(800)
        }
        banner.await()

        // View visibility must be changed on the main thread, which is why this swap leaves the IO
        // dispatcher.
        withContext(Dispatchers.Main){
            val shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container4)
            val scrollView = findViewById<ScrollView>(R.id.scrollview4)
            val adContainer = findViewById<FrameLayout>(R.id.adContainerTips)

            adContainer.visibility = View.VISIBLE
            shimmerLayout.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }

    }
}
