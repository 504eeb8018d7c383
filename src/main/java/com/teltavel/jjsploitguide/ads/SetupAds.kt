/*
 * Picks Google Mobile Ads, Facebook Audience Network or IronSource from the string stored under
 * network in the data preferences, and shows banners or interstitials through that network. The
 * constructor initializes all three SDKs and reads the choice once, so a later preference change
 * needs a new instance. showBanner adds a banner to a caller's FrameLayout. showInterstitial loads
 * and shows a full-screen ad, then calls the caller's Intent.goTo when the ad closes or fails to
 * load, so navigation continues either way. The Google path passes through an SDK initialization
 * callback into interShow.
 */
package com.teltavel.jjsploitguide.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.FrameLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

/**
 * The context must be an Activity: init, the IronSource banner and the Google interstitial all
 * cast it, and a plain Context throws ClassCastException.
 */
class SetupAds(context: Context) {

    private lateinit var adView: AdView
    private val mContext: Context = context
    /**
     * Kept in a field so the Facebook listener can show this same instance once it has loaded.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Holds the Google interstitial from load to display; it is set to null on load failure and
     * once the ad is on screen.
     */
    var mInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    private val pref: SharedPreferences
    private val network: String
    private val appKey: String = "YOUR_IRONSOURCE_APP_KEY"

    init {
        MobileAds.initialize(context) {}
        AudienceNetworkAds.initialize(context)
        IronSource.init(context as Activity,appKey)

        pref = this.mContext.getSharedPreferences("data", Context.MODE_PRIVATE)
        // Read only here; toString gives a non-null String. Any value other than facebook, iron or
        // google matches no when branch, so neither show method loads anything.
        network = pref.getString("network", "").toString()
    }

    /**
     * bannerId is the Facebook placement or Google ad unit id; the IronSource path ignores it and
     * uses the SMART size.
     */
    fun showBanner(container: FrameLayout, bannerId: String) {
        when (network) {
            "facebook" -> {
                adView = AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_50)
                container.addView(adView)
                adView.loadAd()
            }
            "iron" -> {

                val bannerLayout =
                    IronSource.createBanner((mContext as Activity), ISBannerSize.SMART)
                bannerLayout.bannerListener = object : BannerListener {
                    override fun onBannerAdLoaded() {

                        Log.d("m7i", "zaba hna")
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Added only after a successful load, at index 0 so it is drawn beneath
                        // existing children, full width with wrapped height; a failure is only
                        // logged.
                        container.addView(bannerLayout, 0, layoutParams)

                    }

                    override fun onBannerAdLoadFailed(p0: IronSourceError?) {
                        Log.d("m7i", p0.toString())
                    }

                    override fun onBannerAdClicked() {
                    }

                    override fun onBannerAdScreenPresented() {
                    }

                    override fun onBannerAdScreenDismissed() {
                    }

                    override fun onBannerAdLeftApplication() {

                    }

                }
                IronSource.loadBanner(bannerLayout)


            }
            "google" -> {
                // This local AdView is separate from the Facebook adView field and uses the
                // standard banner size.
                val adView = com.google.android.gms.ads.AdView(mContext)
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
                adView.adUnitId = bannerId
                container.addView(adView)
                val adRequest: AdRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
            }
        }
    }

    /**
     * intent is this class's own callback interface, not android.content.Intent; callers should
     * put their navigation in goTo, which runs on close or on load failure.
     */
    fun showInterstitial(interstitialId: String, intent: Intent) {
        when (network) {
            "facebook" -> {
                this.interstitialAd = InterstitialAd(mContext, interstitialId)

                val interstitialAdListener: InterstitialAdListener =
                    object : InterstitialAdListener {


                        override fun onError(ad: Ad?, adError: AdError?) {
                            intent.goTo()
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            // Shows as soon as loading finishes, so the ad appears at once instead
                            // of being kept for later.
                            interstitialAd!!.show()
                        }

                        override fun onAdClicked(ad: Ad?) {
                        }

                        override fun onLoggingImpression(ad: Ad?) {
                        }

                        override fun onInterstitialDisplayed(ad: Ad?) {
                        }

                        override fun onInterstitialDismissed(ad: Ad?) {

                            intent.goTo()

                        }

                    }
                interstitialAd!!.loadAd(
                    interstitialAd!!.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener).build()
                )
            }
            "iron" -> {
                // setInterstitialListener is a global IronSource setter, so each call replaces the
                // listener left by an earlier one.
                IronSource.loadInterstitial()
                IronSource.setInterstitialListener(object : InterstitialListener {
                    override fun onInterstitialAdReady() {
                        Log.d("ironsourcetest", "${IronSource.isInterstitialReady()}")

                        // Main_Menu is the IronSource placement the ad is shown under.
                        IronSource.showInterstitial("Main_Menu")


                    }

                    override fun onInterstitialAdLoadFailed(p0: IronSourceError?) {
                        intent.goTo()
                    }

                    override fun onInterstitialAdOpened() {

                    }

                    override fun onInterstitialAdShowSucceeded() {

                    }

                    override fun onInterstitialAdShowFailed(p0: IronSourceError?) {

                    }

                    override fun onInterstitialAdClicked() {
                    }

                    override fun onInterstitialAdClosed() {
                        intent.goTo()
                    }

                })
            }
            "google" -> {
                // Initializes the SDK again and waits for its callback, which logs each adapter's
                // status and latency before interShow loads the ad.
                MobileAds.initialize(mContext) { initializationStatus ->
                    val statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        val desc =
                            String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status!!.description, status.latency
                            )
                        Log.d("MyApp", desc)
                    }
                    interShow(interstitialId, intent)
                }
            }

        }

    }

    /**
     * Loads a Google interstitial and shows it as soon as it arrives; goTo runs on load failure or
     * on dismissal.
     */
    fun interShow(interstitialId: String, intent: Intent) {
        val adRequest: AdRequest = AdRequest.Builder().build()
        com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext, interstitialId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    intent.goTo()
                }

                override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // Showing needs an Activity, so mContext must be one here.
                    mInterstitialAd?.show(mContext as Activity)

                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                intent.goTo()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {

                            }

                            override fun onAdShowedFullScreenContent() {
                                // Drops the reference once the ad is on screen.
                                mInterstitialAd = null

                            }
                        }
                }
            })
    }

    /**
     * The caller supplies this to continue after an interstitial, whichever way the ad flow ends.
     */
    interface Intent {
        fun goTo()
    }

}
