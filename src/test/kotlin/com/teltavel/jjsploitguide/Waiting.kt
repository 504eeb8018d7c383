package com.teltavel.jjsploitguide

import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper, where the app's background work posts its results, until [done]. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The ad settings as Splash stores them. */
fun storeAdSettings(network: String?, interstitial: String = "interstitial-id") {
    app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
        .putString("network", network).putString("interstitial", interstitial).putString("bannerKey", "banner-id")
        .commit()
}
