/*
 * Drives the Splash activity against the Firestore stub, which reads its document from the JSON
 * file named by the system property firestore.data. startWithDocument writes that file, or clears
 * the property so the read fails. It then waits until the splash either finishes or logs under
 * "splashScreen", and returns whatever it started. Each test begins online through @Before, and
 * the offline test switches the default network off before the splash is built. The property is
 * process-wide, so every start sets or clears it first.
 */
package com.teltavel.jjsploitguide

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.teltavel.jjsploitguide.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * A getter, so each use asks the current application for its ConnectivityManager.
     */
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    /**
     * Runs before every test: a wifi network on the active network counts as online.
     */
    @Before
    fun online() {
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    private fun startWithDocument(json: String?): Intent? {
        if (json == null) System.clearProperty("firestore.data")
        else System.setProperty("firestore.data", File.createTempFile("firestore", ".json").apply { writeText(json) }.path)
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // A finish means the document was read; a log means the read failed. Either way nothing
        // more will happen.
        waitUntil { splash.isFinishing || ShadowLog.getLogsForTag("splashScreen").isNotEmpty() }
        // A readable document must finish the splash, even when it starts nothing; a failed read
        // must leave it open.
        assertEquals(json != null, splash.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun valueOneOpensTheMenuWithTheAdSettingsAndAnyOtherValueTheUrl() {
        val menu = startWithDocument("""{"collec":{"splash":{"value":"1","interstitial":"i1","banner":"b1","network":"iron"}}}""")
        assertEquals(MainActivity::class.java.name, menu!!.component!!.className)
        val data = app.getSharedPreferences("data", Context.MODE_PRIVATE)
        // The document's interstitial, banner and network must be stored under these three
        // preference keys, the ones storeAdSettings also writes.
        assertEquals(listOf("i1", "b1", "iron"), listOf("interstitial", "bannerKey", "network").map { data.getString(it, null) })

        // A second splash in the same test; any value other than "1" turns to the url.
        val view = startWithDocument("""{"collec":{"splash":{"value":"2","url":"https://example.com/app"}}}""")
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        assertEquals("https://example.com/app", view.dataString)
    }

    @Test
    fun anotherValueWithNoUrlOrNoViewerClosesTheSplash() {
        assertNull(startWithDocument("""{"collec":{"splash":{"value":"0"}}}"""))
        // From here on Robolectric throws ActivityNotFoundException for an intent no activity
        // resolves, so the ACTION_VIEW below has no viewer and nothing is recorded.
        shadowOf(app).checkActivities(true)
        assertNull(startWithDocument("""{"collec":{"splash":{"value":"2","url":"https://example.com/app"}}}"""))
    }

    @Test
    fun aFailedReadIsLoggedAndOpensNothing() {
        assertNull(startWithDocument(null))
        // Without the property the stub's check fails, and its message must reach the single log
        // entry.
        assertTrue(ShadowLog.getLogsForTag("splashScreen").single().msg.contains("firestore.data"))
    }

    @Test
    fun offlineShowsTheNoticeAndReloadRecreates() {
        // Switched off after @Before, so the splash sees no default network.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val controller = Robolectric.buildActivity(Splash::class.java).setup()
        val splash = controller.get()
        // The action view exists only once the snackbar is shown, which happens in posted work.
        waitUntil { splash.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        assertEquals("No Internet Connection!", splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.progressBar).visibility)
        val reload = splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Reload", reload.text.toString())
        reload.performClick()
        // The controller's activity changes only when the splash is recreated, so a new instance
        // shows that Reload worked.
        waitUntil { controller.get() !== splash }
    }
}
