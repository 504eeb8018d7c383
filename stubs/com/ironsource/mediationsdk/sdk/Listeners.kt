// Stand-in for IronSource's listeners (not served here).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

interface BannerListener {
    fun onBannerAdLoaded()
    fun onBannerAdLoadFailed(p0: IronSourceError?)
    fun onBannerAdClicked()
    fun onBannerAdScreenPresented()
    fun onBannerAdScreenDismissed()
    fun onBannerAdLeftApplication()
}

interface InterstitialListener {
    fun onInterstitialAdReady()
    fun onInterstitialAdLoadFailed(p0: IronSourceError?)
    fun onInterstitialAdOpened()
    fun onInterstitialAdShowSucceeded()
    fun onInterstitialAdShowFailed(p0: IronSourceError?)
    fun onInterstitialAdClicked()
    fun onInterstitialAdClosed()
}
