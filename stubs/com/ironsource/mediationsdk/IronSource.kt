// Stand-in for IronSource's mediation SDK (not served here): no network and no real ads. Loads fail
// with an empty app key or placement and succeed otherwise; callbacks are posted to the main looper,
// to the listener set by then. Shown, an interstitial reports itself opened and then closed.
package com.ironsource.mediationsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

private fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

enum class ISBannerSize { SMART }

/** A banner: a plain labelled view once loaded. */
class IronSourceBannerLayout(activity: Activity) : TextView(activity) {
    var bannerListener: BannerListener? = null
}

object IronSource {
    @Volatile private var appKey = ""
    private var interstitialListener: InterstitialListener? = null
    private var interstitialReady = false

    fun init(activity: Activity, appKey: String) {
        this.appKey = appKey
    }

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)

    fun loadBanner(banner: IronSourceBannerLayout) = onMain {
        if (appKey.isEmpty()) {
            banner.bannerListener?.onBannerAdLoadFailed(IronSourceError(1, "No app key"))
        } else {
            banner.text = "ironSource ad"
            banner.setBackgroundColor(0xFFFFE0B2.toInt())
            banner.bannerListener?.onBannerAdLoaded()
        }
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {
        (banner.parent as? ViewGroup)?.removeView(banner)
    }

    fun loadInterstitial() = onMain {
        interstitialReady = appKey.isNotEmpty()
        if (interstitialReady) interstitialListener?.onInterstitialAdReady()
        else interstitialListener?.onInterstitialAdLoadFailed(IronSourceError(1, "No app key"))
    }

    fun setInterstitialListener(listener: InterstitialListener) {
        interstitialListener = listener
    }

    fun isInterstitialReady() = interstitialReady

    fun showInterstitial(placementName: String) = onMain {
        val listener = interstitialListener
        if (!interstitialReady || placementName.isEmpty()) {
            listener?.onInterstitialAdShowFailed(IronSourceError(2, "Nothing to show"))
        } else {
            interstitialReady = false
            listener?.onInterstitialAdOpened()
            listener?.onInterstitialAdShowSucceeded()
            listener?.onInterstitialAdClosed()
        }
    }
}
