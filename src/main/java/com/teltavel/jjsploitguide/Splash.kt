/*
 * Splash screen that picks where the app goes next. On create it checks for a Wi-Fi, cellular or
 * Ethernet connection. Without one it hides the progress bar and shows a lasting Snackbar whose
 * Reload action recreates the activity. With one it reads the Firestore document "splash" in
 * collection "collec". The success listener then either saves ad keys to the "data" shared
 * preferences and opens MainActivity, or opens a URL taken from the document, and then finishes
 * the splash.
 */
package com.teltavel.jjsploitguide

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.teltavel.jjsploitguide.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Silences deprecation warnings for the NetworkInfo fallback in isNetworkAvailable.
 */
@Suppress("DEPRECATION")
class Splash : AppCompatActivity() {
    private val ref = Firebase.firestore.collection("collec")

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the framework action bar, not supportActionBar; the ?. makes this a no-op when it
        // is null.
        this.actionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val progressBar: ProgressBar = findViewById(R.id.progressBar)

        // The Firestore read starts only when a connection is found; otherwise Reload reruns
        // onCreate through recreate().
        if (isNetworkAvailable(this)) {
            getData()
        }else{
            val rootLayout = findViewById<ConstraintLayout>(R.id.splash)
            Snackbar.make(rootLayout,"No Internet Connection!",Snackbar.LENGTH_INDEFINITE)
                .setBackgroundTint(ContextCompat.getColor(this, R.color.red))
                .setActionTextColor(ContextCompat.getColor(this, R.color.white))
                .setAction("Reload") {
                    this.recreate()
                }.show()
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * On API 29 (Q) and above it accepts only Wi-Fi, cellular or Ethernet transports on the active
     * network, so other transports alone count as offline, and no active network gives null
     * capabilities and false. Older versions use the active NetworkInfo, where a network that is
     * still connecting also counts.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnectedOrConnecting
        }
    }

    /**
     * get() is asynchronous, so the async block only registers listeners and completes at once,
     * and awaiting it after 500 ms does not wait for the document. The listeners run when the read
     * ends.
     */
    private fun getData() = CoroutineScope(Dispatchers.IO).launch {
        val documentRef = ref.document("splash")
        // A failed read is only logged, so the splash stays open and nothing navigates.
        val job = async {
            documentRef
                .get()
                .addOnSuccessListener { document ->
                    if (document != null) {
                        // Each field may be null when absent; putString with null removes that
                        // key, so readers fall back to their defaults.
                        val value = document.getString("value")
                        val interstitial = document.getString("interstitial")
                        val bannerKey = document.getString("banner")
                        val networkKey = document.getString("network")
                        // Only the exact string "1" goes to MainActivity. Any other value,
                        // including a missing field, opens the document's "url" field in an
                        // external viewer, if there is a url and a viewer, and closes the splash.
                        if (value == "1") {
                            // Assigns the activity's own intent property rather than a local
                            // variable before starting MainActivity.
                            intent = Intent(this@Splash, MainActivity::class.java)
                            val sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE)
                            val editor = sharedPref.edit()
                            editor.putString("interstitial",interstitial)
                            editor.putString("bannerKey",bannerKey)
                            editor.putString("network",networkKey)
                            // apply() writes to disk in the background, but later reads in the
                            // same process, such as FifthActivity's bannerKey lookup, see the new
                            // values at once.
                            editor.apply()

                            startActivity(intent)
                            // Removes the splash from the back stack so Back does not return to
                            // it.
                            finish()
                        }else{
                            val url = document.getString("url")
                            try {
                                // With no app able to view the URI, ActivityNotFoundException is
                                // caught and logged; finish() still closes the splash.
                                if (url != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                Log.d("splashScreen", e.toString())
                            }
                            finish()
                        }
                    }
                }
                .addOnFailureListener { exception ->
                    Log.d("splashScreen", exception.toString())
                }
        }
        delay(500)
        job.await()
    }

}
