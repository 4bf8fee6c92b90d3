/*
 * Shows the audio files in the hidden .backups_of_restore_videos folder as a two-column grid, and
 * ScannedAdapter gives each row a download button. onCreate attaches the adapter to a new list and
 * then calls loadFiles to fill it. Unlike RestoredActivity, this screen has no empty-state views:
 * an empty folder shows a long toast, and a path that is not a directory shows an error dialog.
 */
package com.velrania.audiorecovery.restore.kv

import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import java.io.File
import java.util.Locale

class ScannedActivity : AppCompatActivity() {
    /**
     * Shared with the adapter by reference; loadFiles adds the matching paths after the adapter is
     * attached, within onCreate.
     */
    private var fileList: MutableList<String>? = null
    private var adapter: ScannedAdapter? = null
    var adView:MaxAdView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanned_recovery)
        adView = findViewById(R.id.ad_view_container)
        if (adView != null) {

            adView!!.loadAd()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        fileList = ArrayList<String>()
        adapter = ScannedAdapter(this@ScannedActivity, fileList!!)
        val mLayoutManager: GridLayoutManager =
            GridLayoutManager(this.applicationContext, 2)
        recyclerView.layoutManager = mLayoutManager
        title = "Videos"
        recyclerView.adapter = adapter
        loadFiles()
    }

    fun loadFiles() {
        val sd = Environment.getExternalStorageDirectory()
        val folderPath = sd.toString() + File.separator + "/.backups_of_restore_videos/"
        val mFilePath = File(folderPath)
        if (mFilePath.isDirectory) {
            val files = mFilePath.listFiles()
            // Entries without a listed extension are skipped silently, so a folder that holds only
            // other files shows an empty grid and no toast.
            if (files != null && files.size > 0) {
                for (i in files.indices) {
                    val absPath = files[i].absolutePath
                    if (isSupportedFile(absPath)) {
                        fileList!!.add(absPath)
                    }
                }
            } else {
                Toast.makeText(
                    this,
                    "/.backups_of_restore_videos/ is empty. Please load some videos in it !",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Error!")
            builder.setMessage("/.backups_of_restore_videos/ directory path is not valid! Please set the video directory name")
            builder.setPositiveButton("OK", null)
            builder.show()
        }
    }

    /**
     * Same rule as in RestoredActivity: the text after the last dot, in lower case, must be in
     * FILE_EXTN, e.g. "clip.WAV" passes as "wav".
     */
    private fun isSupportedFile(filePath: String): Boolean {
        val ext = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length)
        return FILE_EXTN.contains(ext.lowercase(Locale.getDefault()))
    }

    companion object {
        val FILE_EXTN = listOf<String>("mp3", "ogg", "amr", "3gpp", "dct", "wav")
    }
}
