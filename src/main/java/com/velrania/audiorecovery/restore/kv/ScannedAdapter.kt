/*
 * Binds each backed-up file path to a row with its name and a download button. A click copies the
 * file into the restore_deleted_videos folder that RestoredActivity lists, asks the media scanner
 * to index the copy and reports the result in a toast. copyFile does the copy with file channels
 * and first creates any missing folders.
 */
package com.velrania.audiorecovery.restore.kv

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

class ScannedAdapter(private val context: Context, private val fileList: List<String>) :
    RecyclerView.Adapter<ScannedAdapter.MyViewHolder>() {
    var currentImage: String? = null
    var image: String? = null
    /**
     * Each holder's init overwrites this, so it points at the download button of the last holder
     * created.
     */
    var save: ImageView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.scanned_video_item_recovery, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With getItemViewType returning the position, every row has its own holder, so the
        // position captured by the click listener stays tied to this row.
        holder.setIsRecyclable(false)
        image = fileList[position]
        val f = File(fileList[position]).absoluteFile
        holder.textView.text = f.name
        holder.itemView.findViewById<View>(R.id.download).setOnClickListener {
            val file = File(fileList[position])
            try {
                // The copy keeps the source file name, so downloading a file with the same name
                // again replaces the earlier copy.
                copyFile(
                    file,
                    File(
                        Environment.getExternalStorageDirectory().toString() + "/restore_deleted_videos/" + file.name
                    )
                )
                // Runs only after copyFile returns without throwing, and names the new file so the
                // media scanner can add it to the media library.
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/restore_deleted_videos/" + file.name)
                    )
                )
                Toast.makeText(
                    context,
                    "Saved file at directory " + Utils.RESTORE_PATH,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: IOException) {
                // Any IOException from copyFile, such as a missing source file, ends here and
                // shows a failure toast.
                e.printStackTrace()
                Toast.makeText(context, "Could not save " + file.name, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView

        var textView: TextView

        init {
            thumbnail = view.findViewById(R.id.thumbnail)
            save = view.findViewById(R.id.download)
            textView = view.findViewById(R.id.nametxt)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun copyFile(sourceFile: File?, destFile: File) {
            if (!destFile.parentFile.exists()) {
                destFile.parentFile.mkdirs()
            }
            if (!destFile.exists()) {
                destFile.createNewFile()
            }
            var source: FileChannel? = null
            var destination: FileChannel? = null
            try {
                source = FileInputStream(sourceFile).channel
                // FileOutputStream truncates an existing target, so its old contents are replaced,
                // not appended to.
                destination = FileOutputStream(destFile).channel
                destination.transferFrom(source, 0, source.size())
            } finally {
                // Closed in finally so that both streams are released even when the transfer
                // throws.
                source?.close()
                destination?.close()
            }
        }
    }
}
