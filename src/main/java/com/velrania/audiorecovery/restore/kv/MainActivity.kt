/*
 * Drives the app's home screen for backing up device audio. On creation it queries the MediaStore
 * audio table into a cursor held in the companion object and makes sure the backup and restore
 * folders exist. Scan runs MyAsyncTask, which reads that shared cursor, copies each listed audio
 * file into Utils.BACKUP_PATH and then opens ScannedActivity; Restore opens RestoredActivity.
 * Generics.isAdSeen flips so that an AppLovin MAX interstitial is shown on at most every other
 * Scan or Restore tap, and when one is shown the action waits until the ad is closed. onCreate
 * must run before a scan, since it fills the cursor.
 */
package com.velrania.audiorecovery.restore.kv

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.velrania.audiorecovery.restore.kv.utils.Generics

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity(){
    var recyclerView: RecyclerView? = null
    var adContainer: FrameLayout? = null
    var maxInterstitialAd: MaxInterstitialAd? = null
    var adView: MaxAdView? = null
    /**
     * The column order fixes the indexes read in doInBackground: index 1 is "artist" and index 4
     * is "_data".
     */
    var AUDIO_PROJECTION: Array<String> = arrayOf("title", "artist", "album", "duration", "_data", "_id")
    var uri: Uri? = null
    /**
     * Used as the sort order only above API 28; older devices query with no sort order.
     */
    private val ORDER_BY_DATE_TAKEN = "datetaken"
    /**
     * loadInBackground is called directly on this loader, so the query runs on the thread that
     * calls it, here during onCreate.
     */
    var loader: CursorLoader? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_recovery)
        // Sets MAX as the mediation provider and starts SDK setup with an empty callback; the
        // banner load below does not wait for setup to finish.
        AppLovinSdk.getInstance(this).setMediationProvider("max")
        AppLovinSdk.getInstance(this).initializeSdk { configuration: AppLovinSdkConfiguration -> }

        adView = findViewById(R.id.ad_view_container)
        adView?.loadAd()

        // Nothing loads this interstitial here; only the click handlers and onAdHidden call
        // loadAd, so the first Scan or Restore tap finds it not ready and goes ahead without an
        // ad.
        maxInterstitialAd = MaxInterstitialAd("YOUR_AD_UNIT_ID", this)

        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                loader = CursorLoader(
                    this,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    AUDIO_PROJECTION,
                    null,
                    null,
                    ORDER_BY_DATE_TAKEN
                )
            } else {
                loader = CursorLoader(
                    this,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    AUDIO_PROJECTION,
                    null,
                    null,
                    null
                )
            }
        } catch (ex: java.lang.Exception) {
            // If creating the loader throws, loader stays null and the cursor below becomes null,
            // so a later scan copies nothing.
            Log.e("TAG", "Exception" + ex)
        }
        // The cursor lives in the companion object and outlives this activity instance, so any
        // cursor from an earlier onCreate is closed before it is replaced.
        cursor?.close()
        cursor = loader?.loadInBackground()


        try {
            // mkdirs failures are ignored here; the scan task checks the backup folder again
            // before each copy.
            val backupDirectory = File(Utils.BACKUP_PATH)

            // Check if the directory exists; if not, create it
            if (!backupDirectory.exists()) {
                backupDirectory.mkdirs()
            }
        } catch (e: Exception) {
        }


        try {
            val backupDirectory = File(Utils.RESTORE_PATH)

            // Check if the directory exists; if not, create it
            if (!backupDirectory.exists()) {
                backupDirectory.mkdirs()
            }
        } catch (e: Exception) {
        }



        // If no ad was seen and one is ready, it marks the ad as seen and starts the scan after
        // the ad closes. If none is ready, it asks for one and scans at once. If an ad was seen
        // last time, it clears the flag and scans at once.
        findViewById<View>(R.id.scan).setOnClickListener {
            if(Generics.isAdSeen==false){
                if(maxInterstitialAd!!.isReady==true){
                    Generics.isAdSeen=true
                    showInterstitial( 1)
                    Log.e("TAG","")
                }
                else{
                    maxInterstitialAd!!.loadAd()
                    // Each tap builds a new task, because an AsyncTask instance can be executed
                    // only once.
                    MyAsyncTask(this).execute(10)
                }
            }
            else{
                Generics.isAdSeen=false
                MyAsyncTask(this).execute(10)
            }

        }
        findViewById<View>(R.id.restore).setOnClickListener {
            if (!Generics.isAdSeen) {
                if (maxInterstitialAd!!.isReady) {
                    Generics.isAdSeen = true
                    showInterstitial(2)
                    Log.e("TAG", "")
                } else {
                    maxInterstitialAd!!.loadAd()
                    startActivity(Intent(this, RestoredActivity::class.java))
                }
            } else {
                Generics.isAdSeen = false
                startActivity(Intent(this, RestoredActivity::class.java))
            }
        }
        findViewById<View>(R.id.share).setOnClickListener {
            try
            {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                // trimIndent drops the blank first and last lines and the shared leading spaces,
                // leaving the message text and store link.
                var sAux = "\n                    "
                sAux += "\nLet me recommend you this application\n\n"
                sAux += "https://play.google.com/store/apps/details?id=com.velrania.audiorecovery.restore.kv" + "\n\n                    "
                i.putExtra(Intent.EXTRA_TEXT, sAux.trimIndent())
                startActivity(Intent.createChooser(i, "choose one"))
            }
            catch (localException: Exception)
            {
                // Any failure to open the chooser is swallowed and the tap does nothing.
                localException.toString()
            }
        }
        findViewById<View>(R.id.rate).setOnClickListener {
            val uri = Uri.parse("market://details?id=" + this.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Shows a progress dialog, copies every file in the shared cursor to the backup folder on a
     * worker thread, then opens ScannedActivity. It holds the activity only through a
     * WeakReference, and it skips its UI steps if the activity is gone or finishing.
     */
    class MyAsyncTask(context: MainActivity) :
        AsyncTask<Int?, String?, String?>() {
        private val result: String? = null
        private val activityReference: WeakReference<MainActivity>
        private var progress: ProgressDialog? = null
        /**
         * The dialog is created only while the activity is alive; otherwise progress stays null.
         */
        override fun onPreExecute() {
            val activity = activityReference.get()
            if (activity != null) {
                if (!activity.isFinishing) {
                    try {
                        progress =
                            ProgressDialog.show(activity, null, "Scanning files. Please wait...")
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    super.onPreExecute()
                }
            }
        }

        override fun doInBackground(vararg integers: Int?): String? {
            // onProgressUpdate does nothing with this message.
            publishProgress("Sleeping Started")
            try {
                // With no cursor the task returns at once, and onPostExecute still opens
                // ScannedActivity.
                if (cursor == null) return result
                val rowCount = cursor!!.count
                cursor!!.moveToFirst()
                // The arrays are rebuilt on each scan and sized to the row count; rows that fail
                // keep null entries.
                mUrls = arrayOfNulls<Uri?>(rowCount)
                strUrls = arrayOfNulls<String?>(rowCount)
                mPaths = arrayOfNulls<String?>(rowCount)
                Log.e("Tag", "Count::" + cursor!!.count)
                // Each row is copied inside its own try, so one failure does not stop the rest.
                // With 3 rows where the second file is missing, rows 1 and 3 are still copied.
                for (i in 0 until cursor!!.count) {
                        var fis: FileInputStream? = null
                        var fos: FileOutputStream? = null
                        try {
                            cursor!!.moveToPosition(i)
                            mUrls!![i] = Uri.parse(cursor!!.getString(1))
                            strUrls!![i] = cursor!!.getString(1)
                            // Column 4 is "_data" in AUDIO_PROJECTION, the file path used as the copy
                            // source below.
                            mPaths!![i] = cursor!!.getString(4)
                            println("Name is" + mPaths!![i])


                            val existingFilePath: String? = mPaths!![i]
                            // Extract the file name from the existing file path
                            val file = File(existingFilePath)
                            val fileName: String = file.getName()

                            val backupDirectory = File(Utils.BACKUP_PATH)

                            // Check if the directory exists; if not, create it
                            if (!backupDirectory.exists()) {
                                backupDirectory.mkdirs()
                            }

                            fis = FileInputStream(file)
                            // The name is the plain concatenation of BACKUP_PATH and the file
                            // name, so BACKUP_PATH must end with a separator. FileOutputStream
                            // overwrites an existing file, so two tracks both named a.mp3 in
                            // different folders leave only the later row's copy.
                            val newFileName = Utils.BACKUP_PATH + fileName
                            fos = FileOutputStream(newFileName)
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // read returns the count filled, up to 1024, and -1 at end of file;
                            // only that count is written, so a 2500-byte file is written as 1024 +
                            // 1024 + 452 bytes.
                            while (fis.read(buffer).also { bytesRead = it } != -1) {
                                fos.write(buffer, 0, bytesRead)
                            }
                            fis.close()
                            fos.flush()
                            fos.close()
                        } catch (e: FileNotFoundException) {
                            val m = e.message
                            Log.e("tag", m!!)
                        } catch (ext: IOException) {
                            ext.printStackTrace()
                        } catch (e: Exception) {
                            // A row that cannot be read, such as one with a null path, is skipped.
                            e.printStackTrace()
                        } finally {
                            // This closes the streams again when an exception cut the copy short
                            // before the explicit close calls.
                            fis?.close()
                            fos?.close()
                        }



                }
            } catch (e: Exception) {
            }
            // result is never assigned, so the task always returns null; onPostExecute ignores it.
            return result
        }

        /**
         * The result string is ignored; if the activity is still present, the dialog is closed and
         * the scanned list opened.
         */
        override fun onPostExecute(s: String?) {
            val activity = activityReference.get()
            if (activity != null) {
                if (!activity.isFinishing) {
                    progress!!.cancel()
                    activity.startActivity(
                        Intent(
                            activity,
                            ScannedActivity::class.java
                        )
                    )
                }
            }
        }

        /**
         * Nothing is shown for progress messages.
         */
        override fun onProgressUpdate(vararg values: String?) {
            val activity = activityReference.get()
            if (activity != null) {
                if (!activity.isFinishing) {
                }
            }
        }

        init {
            activityReference = WeakReference(context)
        }
    }

    /**
     * Static state shared by the activity and the scan task. The cursor outlives any one activity
     * instance, and the arrays are refilled on every scan.
     */
    companion object {
        var cursor: Cursor? = null
        private var mUrls: Array<Uri?>? = null
        private var strUrls: Array<String?>? = null
        private var mPaths: Array<String?>? = null

    }

    /**
     * The task number picks what runs when the ad is closed: 1 starts a scan and 2 opens
     * RestoredActivity. Any other value or null only reloads the ad.
     */
    private fun showInterstitial(task:Int?) {
         // The task is created up front and captured by the listener, so it runs only when the ad
         // is closed.
         val scanTask = MyAsyncTask(this)
         maxInterstitialAd!!.showAd()
        // The listener is attached right after showAd is called; each call replaces the previous
        // listener, so only the latest task value is acted on.
        maxInterstitialAd!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {}

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

            override fun onAdDisplayed(ad: MaxAd?) {

            }

            override fun onAdHidden(ad: MaxAd?) {
                // A new ad is requested before the action runs, so it can be ready by the next
                // eligible tap.
                maxInterstitialAd!!.loadAd()
                if(task!=null && task==1){
                    scanTask.execute(10)
                }
                else if(task!=null && task==2){
                    startActivity(Intent(this@MainActivity, RestoredActivity::class.java))
                }
            }

            override fun onAdClicked(ad: MaxAd?) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })
    }


    /**
     * Back asks for confirmation. On yes, finishAffinity closes this activity and the activities
     * below it in the same task.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this@MainActivity)
            .setMessage("Do you want to exit?")
            .setPositiveButton("Yes",
                DialogInterface.OnClickListener { dialog, whichButton ->
                    dialog.cancel()
                    finishAffinity()
                })
            .setNegativeButton("No",
                DialogInterface.OnClickListener { dialog, whichButton ->
                    dialog.cancel()
                }).show()
    }


}
