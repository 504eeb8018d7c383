/*
 * Home screen that lists six guide topics and opens the matching screen when one is tapped.
 * onCreate fills titlesList and imagesList in the same order, so index i pairs a title with its
 * drawable, and hands both lists to RecyclerAdapter. The adapter reports taps back through
 * onItemClick with the row position. Positions 0, 2, 4 and 5 show a loading dialog, read the
 * "interstitial" id from the "data" preferences and navigate only when SetupAds calls goTo.
 * Positions 1 and 3 open their screen at once. onCreate also initialises two ad SDKs, and the
 * options menu opens a store page.
 */
package com.teltavel.jjsploitguide.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.teltavel.jjsploitguide.R
import com.teltavel.jjsploitguide.ads.LoadingDialog
import com.teltavel.jjsploitguide.ads.SetupAds
import com.teltavel.jjsploitguide.databinding.ActivityMainBinding

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), RecyclerAdapter.OnItemClickListener {

    /**
     * Parallel to imagesList: the adapter relies on both lists having the same length and order,
     * so adding a topic means adding to both.
     */
    private val titlesList = mutableListOf<String>()
    private val imagesList = mutableListOf<Int>()

    /**
     * Replaced on every ad-gated tap, so it always holds the SetupAds of the most recent request.
     */
    private var setupAds: SetupAds? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        //action bar title
        title ="JJsploit guide"

        //setup recyclerView and add items to it
        binding.recycler.layoutManager = LinearLayoutManager(this)
        //add titles
        val title1 = resources.getString(R.string.button1_main)
        titlesList.add(title1)

        val title2 = resources.getString(R.string.button2_maim)
        titlesList.add(title2)

        val title3 = resources.getString(R.string.button3_main)
        titlesList.add(title3)

        val title4 = resources.getString(R.string.button4_main)
        titlesList.add(title4)

        val title5 = resources.getString(R.string.button5_main)
        titlesList.add(title5)

        val title6 = resources.getString(R.string.button6_main)
        titlesList.add(title6)


        //add images
        imagesList.add(R.drawable.download)
        imagesList.add(R.drawable.howto)
        imagesList.add(R.drawable.uninstall)
        imagesList.add(R.drawable.accessibility)
        imagesList.add(R.drawable.about)
        imagesList.add(R.drawable.more)

        //Setup RecyclerView
        binding.recycler.adapter = RecyclerAdapter(titlesList, imagesList, this)

        //initializing mobile ads
        MobileAds.initialize(this) {}
        // Both SDKs are initialised on each onCreate, before any row can be tapped and an
        // interstitial requested.
        AudienceNetworkAds.initialize(this)
    }


    // Add menu (3dots) to top action bar
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_resoureses,menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Positions are matched one by one, each to a fixed screen: for example, a tap on the third
     * row gives position 2, which shows an interstitial and then opens ThirdActivity. Any position
     * above 5 matches no branch and does nothing.
     */
    override fun onItemClick(position: Int) {
        val progress = LoadingDialog(this)
        if (position == 0) {

            progress.showProgress()

            val newSharedPreferences = this@MainActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            val value = newSharedPreferences.getString("interstitial", "")
            setupAds = SetupAds(this)
            // The loading dialog is dismissed only inside goTo, so if SetupAds never calls it the
            // dialog stays up and no screen opens.
            setupAds!!.showInterstitial(value.toString(), object : SetupAds.Intent{
                override fun goTo() {
                    progress.dismissProgress()
                    // Assigns the activity's own intent property, replacing the Intent that
                    // launched MainActivity; positions 4 and 5 use a local val instead.
                    intent = Intent(this@MainActivity, FirstActivity::class.java)
                    startActivity(intent)
                }
            })
        }

        if (position == 1) {
            progress.showProgress()
            // No ad wait here, so the dialog is dismissed right after startActivity returns.
            intent = Intent(this, SecondActivity::class.java)
            startActivity(intent)
            progress.dismissProgress()
        }

        if (position == 2) {
            progress.showProgress()

            val newSharedPreferences = this@MainActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            val value = newSharedPreferences.getString("interstitial", "")
            setupAds = SetupAds(this)
            setupAds!!.showInterstitial(value.toString(), object : SetupAds.Intent{
                override fun goTo() {
                    progress.dismissProgress()
                    intent = Intent(this@MainActivity, ThirdActivity::class.java)
                    startActivity(intent)
                }

            })

        }

        if (position == 3) {
            progress.showProgress()
            intent = Intent(this, FourthActivity::class.java)
            startActivity(intent)
            progress.dismissProgress()
        }

        if (position == 4) {
            progress.showProgress()

            val newSharedPreferences = this@MainActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            val value = newSharedPreferences.getString("interstitial", "")
            setupAds = SetupAds(this)
            setupAds!!.showInterstitial(value.toString(), object : SetupAds.Intent{
                override fun goTo() {
                    progress.dismissProgress()
                    val intent = Intent(this@MainActivity, FifthActivity::class.java)
                    startActivity(intent)
                }
            })

        }

        if (position == 5) {
            progress.showProgress()

            val newSharedPreferences = this@MainActivity.getSharedPreferences("data", Context.MODE_PRIVATE)
            val value = newSharedPreferences.getString("interstitial", "")
            setupAds = SetupAds(this)
            setupAds!!.showInterstitial(value.toString(), object : SetupAds.Intent{
                override fun goTo() {
                    progress.dismissProgress()
                    val intent = Intent(this@MainActivity, SixthActivity::class.java)
                    startActivity(intent)
                }
            })
        }

    }



    // Actions for menu item click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.it_feedback) {
            // ACTION_VIEW with a web URI lets the system choose an installed handler to show this
            // app's store listing.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.teltavel.jjsploitguide"))
            startActivity(intent)
        }

        // The super call still runs for every item, so items this method does not match keep their
        // default handling.
        return super.onOptionsItemSelected(item)
    }

}
