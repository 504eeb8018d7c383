/*
 * Opens each guide screen in turn under Robolectric, with the ad network rotated, and checks this
 * order: shimmer shown, then content shown and shimmer gone, then the chosen network's banner in
 * the ad container. Then it checks the up navigation to MainActivity and that back finishes the
 * screen. The ad stubs post their loads to the main looper, so waitUntil must run the looper
 * before the banner exists. Settings go through storeAdSettings before each activity is built,
 * because the screen reads them while it is created.
 */
package com.teltavel.jjsploitguide

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.teltavel.jjsploitguide.activities.FifthActivity
import com.teltavel.jjsploitguide.activities.FirstActivity
import com.teltavel.jjsploitguide.activities.FourthActivity
import com.teltavel.jjsploitguide.activities.MainActivity
import com.teltavel.jjsploitguide.activities.SecondActivity
import com.teltavel.jjsploitguide.activities.SixthActivity
import com.teltavel.jjsploitguide.activities.ThirdActivity
import com.ironsource.mediationsdk.IronSourceBannerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideScreenTest {
    /**
     * The three ints are view ids: the ad container, the shimmer placeholder and the scroll view
     * holding the content.
     */
    private class Screen(val type: Class<out AppCompatActivity>, val title: String, val ad: Int, val shimmer: Int, val scroll: Int)

    private val screens = listOf(
        Screen(FirstActivity::class.java, "Download", R.id.adContainer, R.id.shimmer_view_container, R.id.scrollView1),
        Screen(SecondActivity::class.java, "How to use", R.id.adContainerSound, R.id.shimmer_view_container2, R.id.scrollview2),
        Screen(ThirdActivity::class.java, "Uninstall", R.id.adContainerCutting, R.id.shimmer_view_container3, R.id.scrollview3),
        Screen(FourthActivity::class.java, "Accessibility", R.id.adContainerTips, R.id.shimmer_view_container4, R.id.scrollview4),
        Screen(FifthActivity::class.java, "About", R.id.adContainerUpdates, R.id.shimmer_view_container5, R.id.scrollView5),
        Screen(SixthActivity::class.java, "More", R.id.adContainer6, R.id.shimmer_view_container6, R.id.scrollview6),
    )

    /**
     * mapOf keeps insertion order, and the rotation below indexes the keys, so reordering these
     * entries changes which screen gets which network.
     */
    private val banners = mapOf(
        "facebook" to com.facebook.ads.AdView::class.java,
        "iron" to IronSourceBannerLayout::class.java,
        "google" to com.google.android.gms.ads.AdView::class.java,
    )

    @Test
    fun eachScreenShowsItsContentAndTheProvidersBannerAfterTheShimmer() {
        screens.forEachIndexed { i, screen ->
            val network = banners.keys.elementAt(i % 3)
            storeAdSettings(network)
            val activity = Robolectric.buildActivity(screen.type).setup().get()
            assertEquals(screen.title, activity.title)
            assertEquals(View.VISIBLE, activity.findViewById<View>(screen.shimmer).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(screen.scroll).visibility)
            // The content turns visible only after posted work runs, so the looper has to be
            // driven here; it throws after 10 s.
            waitUntil { activity.findViewById<View>(screen.scroll).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(screen.shimmer).visibility)
            val container = activity.findViewById<FrameLayout>(screen.ad)
            assertEquals(View.VISIBLE, container.visibility)
            // The banner must be the container's first child; the title names the failing screen.
            assertTrue(screen.title, banners.getValue(network).isInstance(container.getChildAt(0)))

            assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            assertEquals(MainActivity::class.java.name, activity.supportParentActivityIntent!!.component!!.className)
            // Back must finish the screen rather than open the parent again.
            activity.onBackPressed()
            assertTrue(screen.title, activity.isFinishing)
        }
    }
}
