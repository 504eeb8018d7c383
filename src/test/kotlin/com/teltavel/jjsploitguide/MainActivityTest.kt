/*
 * Checks the guide menu under Robolectric: its six rows, the feedback item, and which rows open
 * their guide at once or only after an interstitial. Each test builds a new MainActivity through
 * menu(), taps a row by adapter position, and reads what was started through started(), which
 * consumes the intent. Ad settings are written to shared preferences first, since the menu reads
 * them while it is created. Row 0 goes through a loading dialog and the ad stubs' posted
 * callbacks, so its checks must drive the main looper.
 */
package com.teltavel.jjsploitguide

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.jjsploitguide.activities.FirstActivity
import com.teltavel.jjsploitguide.activities.FourthActivity
import com.teltavel.jjsploitguide.activities.MainActivity
import com.teltavel.jjsploitguide.activities.SecondActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen keeps all six rows laid out; a row that is not would have no view holder, and
 * the !! in tap and the row checks would throw.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MainActivityTest {
    private fun menu() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tap(menu: MainActivity, row: Int) {
        menu.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    /**
     * nextStartedActivity removes the intent it returns, so two calls report two different starts,
     * and null means nothing is left.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun showsTheSixGuidesInOrder() {
        val menu = menu()
        assertEquals("JJsploit guide", menu.title)
        val rows = menu.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(6, rows.adapter!!.itemCount)
        val titles = (0 until 6).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }.onEach {
            assertNotNull(it.findViewById<ImageView>(R.id.imageItem).drawable)
        }.map { it.findViewById<TextView>(R.id.textItem).text }
        assertEquals(listOf("Download", "How to use", "Uninstall", "Accessibility", "About", "More"), titles)
    }

    @Test
    fun feedbackOpensTheStorePage() {
        val menu = menu()
        shadowOf(menu).clickMenuItem(R.id.it_feedback)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.teltavel.jjsploitguide", intent.dataString)
    }

    @Test
    fun rowsOneAndThreeOpenAtOnce() {
        val menu = menu()
        tap(menu, 1)
        assertEquals(SecondActivity::class.java.name, started())
        tap(menu, 3)
        assertEquals(FourthActivity::class.java.name, started())
    }

    @Test
    fun rowZeroOpensAfterEachProvidersInterstitialOrItsLoadError() {
        // An empty interstitial id makes the Facebook and Google stubs fail the load, so the last
        // two pairs cover the error path; the menu must open FirstActivity either way.
        for ((network, interstitial) in listOf("facebook" to "i", "iron" to "i", "google" to "i", "facebook" to "", "google" to "")) {
            storeAdSettings(network, interstitial)
            val menu = menu()
            tap(menu, 0)
            val loading = ShadowDialog.getLatestDialog()
            assertTrue(loading.isShowing)
            assertNull(started())
            // peek leaves the intent in place for started() on the next line.
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(network + interstitial, FirstActivity::class.java.name, started())
            assertFalse(loading.isShowing)
        }
    }

    @Test
    fun withNoProviderNoAdPlaysAndNothingOpens() {
        // A null network matches none of the providers.
        storeAdSettings(null)
        val menu = menu()
        tap(menu, 0)
        // idle runs everything already posted; the dialog must still show and nothing may have
        // started.
        shadowOf(menu.mainLooper).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(started())
    }
}
