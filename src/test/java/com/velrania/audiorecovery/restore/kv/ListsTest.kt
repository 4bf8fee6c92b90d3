/*
 * Robolectric tests for the two file lists, ScannedActivity over Utils.BACKUP_PATH and
 * RestoredActivity over Utils.RESTORE_PATH. Each test builds its folders with folder(), opens the
 * screen with open(), and reads the rows the RecyclerView has laid out. The download test then
 * clicks a row and checks the copy, the media-scan broadcast and the toast. Other tests cover
 * extension filtering, the empty and missing folder cases, copyFile on its own, and playing a
 * restored file. Every file is written with its own name as content, so a copy can be checked by
 * comparing its text to that name.
 */
package com.velrania.audiorecovery.restore.kv

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * Makes the folder and any missing parents, then writes each named file. Returns the folder so
     * a caller can build a File inside it.
     */
    private fun folder(path: String, vararg names: String) = File(path).apply {
        mkdirs()
        names.forEach { File(this, it).writeText(it) }
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs any posted work before the test reads views.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns only the child views the RecyclerView has laid out, which is every row for lists as
     * short as these.
     */
    private fun items(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Sorting makes the check independent of row order. Uppercase sorts first, so "B.WAV" comes
     * before "a.mp3".
     */
    private fun names(activity: Activity, id: Int) = items(activity).map { it.findViewById<TextView>(id).text.toString() }.sorted()

    /**
     * False when no dialog has been shown yet, so the result is true only while the latest
     * AlertDialog is still on screen.
     */
    private fun errorShown() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true

    @Test
    fun scannedListShowsTheBackups() {
        folder(Utils.BACKUP_PATH, "song.mp3")
        assertEquals(listOf("song.mp3"), names(open(ScannedActivity::class.java), R.id.nametxt))
    }

    @Test
    fun bothListsKeepSupportedExtensionsInAnyCase() {
        // Eight names with mixed-case extensions. The test expects clip.mp4 and noextension to be
        // dropped from both lists, leaving six.
        val files = arrayOf("a.mp3", "B.WAV", "c.Ogg", "d.amr", "e.3gpp", "f.dct", "clip.mp4", "noextension")
        folder(Utils.BACKUP_PATH, *files)
        folder(Utils.RESTORE_PATH, *files)
        // Already in the order names() produces, with "B.WAV" first.
        val supported = listOf("B.WAV", "a.mp3", "c.Ogg", "d.amr", "e.3gpp", "f.dct")
        assertEquals(supported, names(open(ScannedActivity::class.java), R.id.nametxt))
        assertEquals(supported, names(open(RestoredActivity::class.java), R.id.filename))
    }

    @Test
    fun scannedListToastsOnAnEmptyFolderAndWarnsOnAMissingOne() {
        // No folder has been created yet, so this open hits the missing-folder case and should
        // show an error dialog.
        open(ScannedActivity::class.java)
        assertTrue(errorShown())
        // The folder now exists but holds no files, so the second open should toast instead.
        folder(Utils.BACKUP_PATH)
        open(ScannedActivity::class.java)
        assertEquals("/.backups_of_restore_videos/ is empty. Please load some videos in it !", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadCopiesIntoTheRestoreFolderAndSaysWhetherItWorked() {
        folder(Utils.BACKUP_PATH, "song.mp3")
        val scanned = open(ScannedActivity::class.java)
        items(scanned)[0].findViewById<View>(R.id.download).performClick()
        val restored = File(Utils.RESTORE_PATH, "song.mp3")
        assertEquals("song.mp3", restored.readText())
        // The last broadcast should be the media-scanner request for the copied file, carrying the
        // copy's path as its data.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(restored.path, scan.data!!.path)
        assertEquals("Saved file at directory " + Utils.RESTORE_PATH, ShadowToast.getTextOfLatestToast())
        // The row stays in the list after the source is deleted, so a second click tries the copy
        // again and has to report failure.
        File(Utils.BACKUP_PATH, "song.mp3").delete()
        items(scanned)[0].findViewById<View>(R.id.download).performClick()
        assertEquals("Could not save song.mp3", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyFileMakesMissingFoldersAndReplacesAnExistingFile() {
        // "new/folder" does not exist yet, so the first copy must create both parent folders.
        val source = File(folder(Utils.BACKUP_PATH, "song.mp3"), "song.mp3")
        val target = File(Environment.getExternalStorageDirectory(), "new/folder/song.mp3")
        ScannedAdapter.copyFile(source, target)
        assertEquals("song.mp3", target.readText())
        // "new" is shorter than "song.mp3". Reading back exactly "new" shows the target was
        // replaced, not overwritten in place, which would leave "newg.mp3".
        source.writeText("new")
        ScannedAdapter.copyFile(source, target)
        assertEquals("new", target.readText())
    }

    @Test
    fun restoredListShowsTheRestoredFilesAndBackOpensHome() {
        folder(Utils.RESTORE_PATH, "song.mp3")
        val restored = open(RestoredActivity::class.java)
        assertEquals(listOf("song.mp3"), names(restored, R.id.filename))
        assertEquals(View.GONE, restored.findViewById<View>(R.id.empty).visibility)
        // Back is expected to start MainActivity and finish, rather than just return.
        restored.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(restored).nextStartedActivity.component!!.className)
        assertTrue(restored.isFinishing)
    }

    @Test
    fun restoredListShowsItsEmptyStateAfterHomeAndWarnsOnAMissingFolder() {
        open(RestoredActivity::class.java)
        assertTrue(errorShown())
        // Clearing the dialog record lets the final assertNull show that the second open raised no
        // dialog.
        ShadowDialog.reset()
        // The test relies on MainActivity's setup leaving the restore folder in place, so the next
        // open finds an empty folder instead of a missing one.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val restored = open(RestoredActivity::class.java)
        assertEquals(View.VISIBLE, restored.findViewById<View>(R.id.empty).visibility)
        assertEquals(View.VISIBLE, restored.findViewById<View>(R.id.empty_txt).visibility)
        assertEquals(View.GONE, restored.findViewById<View>(R.id.recycler_view).visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun tappingARestoredFilePlaysItThroughTheFileProvider() {
        folder(Utils.RESTORE_PATH, "song.mp3")
        val restored = open(RestoredActivity::class.java)
        items(restored)[0].findViewById<View>(R.id.thumbnail).performClick()
        val play = shadowOf(restored).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("audio/*", play.type)
        assertEquals("content", play.data!!.scheme)
        assertEquals("com.velrania.audiorecovery.restore.kv", play.data!!.authority)
        // Masking out one bit checks that read permission is granted, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
