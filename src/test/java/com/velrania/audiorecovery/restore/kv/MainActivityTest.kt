/*
 * Robolectric tests for MainActivity's scan, restore, share, rate and back actions. AudioStore is
 * registered under the "media" authority, so the scan reads its rows. ReadyInterstitial replaces
 * the activity's maxInterstitialAd, so a loaded ad can be shown and closed by hand. setUp
 * registers the provider before any launch and makes AsyncTask bodies run inline. The tests also
 * expect Generics.isAdSeen to decide, tap by tap, whether an ad comes first: it must be false and
 * an ad ready, and it turns true once an ad is shown.
 */
package com.velrania.audiorecovery.restore.kv

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.velrania.audiorecovery.restore.kv.utils.Generics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The device's media store: one audio row per file, with the columns that are asked for. */
class AudioStore : ContentProvider() {
    /**
     * Each file becomes one row, and its index in this list is the row id.
     */
    val files = ArrayList<File>()
    override fun onCreate() = true
    /**
     * Columns follow the projection order. For Music/song.mp3 at index 0 with columns _id, _data,
     * title, the row is 0, its path, and "song".
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(projection).apply {
            files.forEachIndexed { id, file ->
                addRow(projection!!.map { when (it) { "_data" -> file.path; "_id" -> id; else -> file.nameWithoutExtension } })
            }
        }
    /**
     * Writes are not supported: inserts return null and deletes and updates change 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** An interstitial that is loaded, which the SDK can't give offline; the test hides it. */
class ReadyInterstitial(activity: Activity) : MaxInterstitialAd("YOUR_AD_UNIT_ID", activity) {
    /**
     * Counts showAd calls, so the test can tell whether a tap went through the ad.
     */
    var shown = 0
    /**
     * Keeps the listener the activity registers, so the test can fire onAdHidden itself.
     */
    var hidden: MaxAdListener? = null
    override fun isReady() = true
    override fun loadAd() {}
    override fun showAd() { shown++ }
    override fun setListener(listener: MaxAdListener?) { hidden = listener }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var store: AudioStore

    @Before
    fun setUp() {
        // "media" is the MediaStore authority, so queries for device audio reach this provider.
        store = Robolectric.buildContentProvider(AudioStore::class.java).create("media").get()
        // Runs AsyncTask work at once on the calling thread, so a scan's copying is done when the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the next started activity off Robolectric's queue, so each call sees a later start, or
     * null if nothing new started.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Idling after the click lets posted work and any resulting start happen before the
     * assertions.
     */
    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun scanCopiesTheStoreAudioIntoTheBackupFolderThenOpensTheScannedList() {
        val song = File(Environment.getExternalStorageDirectory(), "Music/song.mp3")
        song.parentFile!!.mkdirs()
        song.writeText("audio")
        store.files += song
        // Set to true so the scan tap does not go through an ad first.
        Generics.isAdSeen = true
        val main = launch()
        tap(main, R.id.scan)
        assertEquals("audio", File(Utils.BACKUP_PATH + "song.mp3").readText())
        assertEquals(ScannedActivity::class.java.name, started(main))
    }

    @Test
    fun restoreOpensTheRestoredListAtOnceWhenNoInterstitialIsReady() {
        Generics.isAdSeen = false
        val main = launch()
        tap(main, R.id.restore)
        assertEquals(RestoredActivity::class.java.name, started(main))
        // With no ad ready the flag is expected to stay false, so the next tap may still show an
        // ad.
        assertFalse(Generics.isAdSeen)
    }

    @Test
    fun aReadyInterstitialComesFirstOnEveryOtherTap() {
        Generics.isAdSeen = false
        val main = launch()
        val ad = ReadyInterstitial(main)
        main.maxInterstitialAd = ad
        tap(main, R.id.restore)
        assertEquals(1, ad.shown)
        // While the ad is up, navigation waits for it to close.
        assertNull(started(main))
        ad.hidden!!.onAdHidden(null)
        assertEquals(RestoredActivity::class.java.name, started(main))

        tap(main, R.id.scan)
        // The previous tap showed an ad, so this tap is expected to skip it and start at once.
        assertEquals(1, ad.shown)
        assertEquals(ScannedActivity::class.java.name, started(main))

        tap(main, R.id.scan)
        assertEquals(2, ad.shown)
        assertNull(started(main))
        ad.hidden!!.onAdHidden(null)
        // Unlike restore, the scan path needs the looper drained after the ad closes before
        // ScannedActivity's start is recorded.
        idle()
        assertEquals(ScannedActivity::class.java.name, started(main))
        assertTrue(Generics.isAdSeen)
    }

    @Test
    fun shareSendsTheStoreLinkThroughAChooser() {
        val main = launch()
        tap(main, R.id.share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("https://play.google.com/store/apps/details?id=com.velrania.audiorecovery.restore.kv"))
    }

    @Test
    fun rateOpensTheStoreOrToastsWhenNoStoreAppAnswers() {
        val main = launch()
        // With activity checking on, startActivity fails when nothing resolves the intent, which
        // drives the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(main, R.id.rate)
        assertNull(shadowOf(main).nextStartedActivity)
        // The expected text begins with a space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.packageName))
        // Registers a store app that can resolve the market intent, so the second tap starts it
        // instead of toasting.
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(market, store)
        tap(main, R.id.rate)
        assertEquals(market.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun backAsksBeforeExitingAndOnlyYesCloses() {
        val main = launch()
        main.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to exit?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The negative button should only dismiss the dialog and leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }
}
