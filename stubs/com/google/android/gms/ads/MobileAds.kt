// Stand-in for Google Mobile Ads (not served here): no network and no real ads. An empty ad unit id
// fails to load; any other loads. Callbacks are posted to the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

internal fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

class AdapterStatus(val description: String, val latency: Int)

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

object MobileAds {
    fun initialize(context: Context, listener: (InitializationStatus) -> Unit) = onMain {
        listener(InitializationStatus(mapOf(MobileAds::class.java.name to AdapterStatus("Ready", 0))))
    }
}

enum class AdSize { BANNER }

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A banner: a plain labelled view once loaded. */
class AdView(context: Context) : TextView(context) {
    var adUnitId = ""

    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) = onMain {
        if (adUnitId.isNotEmpty()) {
            text = "Google ad"
            setBackgroundColor(0xFFC8E6C9.toInt())
        }
    }
}
