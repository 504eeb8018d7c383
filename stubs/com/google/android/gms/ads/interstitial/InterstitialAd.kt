// Stand-in for Google Mobile Ads' interstitial (not served here). Shown, it reports itself shown
// and then dismissed, as if the user closed it at once, to the callback set by then.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.onMain

abstract class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = onMain {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) = onMain {
            if (adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError(1, "No ad unit id"))
            else callback.onAdLoaded(InterstitialAd())
        }
    }
}
