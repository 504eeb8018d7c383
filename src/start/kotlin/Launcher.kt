import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The start (`mvn test -Pstart`), not a test: does the device's part for the app under Robolectric.
 * It marks the device online (offline with -Doffline=true), starts the launcher activity, runs the
 * main looper while the app works, and starts each activity that the front one starts. Each screen
 * is printed and drawn to target/screen-N-Name.png. An ACTION_VIEW intent is printed, not followed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        if (System.getProperty("offline") == "true") {
            connectivity.setDefaultNetworkActive(false)
        } else {
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            connectivity.setNetworkCapabilities(manager.activeNetwork, wifi)
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null) {
            if (intent.action == Intent.ACTION_VIEW) {
                println("ACTION_VIEW ${intent.data}")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = runUntilStart()
            println("${type.name}: ${activity.title}")
            draw(activity, File("target/screen-${++screen}-${type.simpleName}.png"))
        }
    }

    /** Runs the main looper until the app starts an activity, or does nothing more for 3 s. */
    private fun runUntilStart(): Intent? {
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 3000) {
            val looper = shadowOf(Looper.getMainLooper())
            if (!looper.isIdle) quietSince = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(50))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun draw(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
