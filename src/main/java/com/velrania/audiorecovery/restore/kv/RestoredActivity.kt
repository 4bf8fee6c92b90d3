/*
 * Lists the audio files in the restore_deleted_videos folder of external storage as a two-column
 * grid. onCreate finds the views, hands a new list to a RestoredAdapter and then calls loadFiles,
 * which fills that shared list and chooses between showing the grid or the empty image and text.
 * If the path is not a directory, an error dialog is shown instead. Pressing back always opens
 * MainActivity and finishes this screen.
 */
package com.velrania.audiorecovery.restore.kv

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import java.io.File
import java.util.Locale

class RestoredActivity : AppCompatActivity() {
    /**
     * Created in onCreate and shared with the adapter; loadFiles only appends to it.
     */
    private var fileList: MutableList<String>? = null
    private var adapter: RestoredAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var emptyImage: ImageView? = null

    private var emptyText : TextView? = null
    /**
     * Nullable, so a layout without ad_view_container skips the ad request.
     */
    var adView:MaxAdView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restored_recovery)
        adView = findViewById(R.id.ad_view_container)
        if (adView != null) {

            adView!!.loadAd()
        }

        recyclerView = findViewById(R.id.recycler_view)
        emptyImage = findViewById(R.id.empty)
        emptyText = findViewById(R.id.empty_txt)
        fileList = ArrayList<String>()
        // The adapter keeps this same list object, so paths added to fileList later show up without
        // handing it a new list.
        adapter = RestoredAdapter(this@RestoredActivity, fileList!!)
        title = "Restore"

        val mLayoutManager: GridLayoutManager =
            GridLayoutManager(this.applicationContext, 2)
        recyclerView!!.layoutManager = mLayoutManager
        recyclerView!!.adapter = adapter
        // The folder scan must come after the views are found and the adapter is attached,
        // because loadFiles dereferences them with !!.
        loadFiles()
    }

    // Fills the list with the supported audio files of the restore folder
    fun loadFiles() {
        val sd = Environment.getExternalStorageDirectory()
        val folderPath = sd.toString() + File.separator + "/restore_deleted_videos/"
        val mFilePath = File(folderPath)
        if (mFilePath.isDirectory) {
            val files = mFilePath.listFiles()
            // This counts every entry in the folder, not just audio files, so a folder holding
            // only other files still shows the grid, with no rows.
            if (files != null && files.size != 0)
            {
                emptyImage!!.visibility = View.GONE
                emptyText!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
                for (i in files.indices) {
                    val absPath = files[i].absolutePath
                    if (isSupportedFile(absPath)) {
                        fileList!!.add(absPath)
                    }
                }
            } else {
                emptyImage!!.visibility = View.VISIBLE
                emptyText!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
            }
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Error!")
            builder.setMessage("/restore_deleted_videos/ directory path is not valid! Please set the videos directory name")
            builder.setPositiveButton("OK", null)
            builder.show()
        }
    }

    /**
     * Takes the text after the last dot and compares it in lower case, e.g. "/x/Song.MP3" gives
     * "MP3", then "mp3", which is listed. With no dot, lastIndexOf returns -1, so the whole path
     * is compared and the file is rejected.
     */
    private fun isSupportedFile(filePath: String): Boolean {
        val ext = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length)
        return FILE_EXTN.contains(ext.lowercase(Locale.getDefault()))
    }

    companion object {
        /**
         * Matched exactly, in lower case; ScannedActivity keeps its own copy of this list.
         */
        val FILE_EXTN = listOf<String>("mp3", "ogg", "amr", "3gpp", "dct", "wav")
    }

    override fun onBackPressed() {
        // Opens MainActivity rather than returning to the screen below.
        startActivity(Intent(this@RestoredActivity, MainActivity::class.java))
        finish()
    }


}
