// Stand-in for Facebook's Audience Network SDK (not served here): no network and no real ads. An
// empty placement id fails to load; any other loads. Callbacks are posted to the main looper.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

private fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

interface Ad

class AdError(val errorMessage: String)

enum class AdSize { BANNER_HEIGHT_50 }

object AudienceNetworkAds {
    fun initialize(context: Context) {}
}

/** A banner: a plain labelled view once loaded. */
class AdView(context: Context, private val placementId: String, adSize: AdSize) : TextView(context), Ad {
    fun loadAd() = onMain {
        if (placementId.isNotEmpty()) {
            text = "Audience Network ad"
            setBackgroundColor(0xFFBBDEFB.toInt())
        }
    }
}

interface InterstitialAdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}

/** Shown, it reports itself displayed and then dismissed, as if the user closed it at once. */
class InterstitialAd(context: Context, private val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    class LoadAdConfig {
        var listener: InterstitialAdListener? = null
        fun withAdListener(adListener: InterstitialAdListener) = apply { listener = adListener }
        fun build() = this
    }

    fun buildLoadAdConfig() = LoadAdConfig()

    fun loadAd(config: LoadAdConfig) {
        listener = config.listener
        onMain {
            if (placementId.isEmpty()) listener?.onError(this, AdError("No placement id"))
            else listener?.onAdLoaded(this)
        }
    }

    fun show() = onMain {
        listener?.onInterstitialDisplayed(this)
        listener?.onInterstitialDismissed(this)
    }
}
