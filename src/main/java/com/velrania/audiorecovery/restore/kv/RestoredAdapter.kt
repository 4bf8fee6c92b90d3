/*
 * Binds each restored file path to a row that shows its file name, and makes the thumbnail open
 * the file in an external audio player. The path list is held by reference, so it reflects
 * whatever the activity adds to it.
 */
package com.velrania.audiorecovery.restore.kv

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class RestoredAdapter(private val context: Context, private val imageList: List<String>) :
    RecyclerView.Adapter<RestoredAdapter.MyViewHolder>() {
    var currentImage: String? = null
    /**
     * Overwritten on every bind, so it holds the path of the last row bound.
     */
    var image: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.restore_item_recovery, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Together with getItemViewType returning the position, each row keeps its own holder, so
        // the position captured by the click listener stays tied to this row.
        holder.setIsRecyclable(false)
        image = imageList[position]
        val f = File(imageList[position]).absoluteFile
        holder.textView.text = f.name
        holder.thumbnail.setOnClickListener{
            val file = File(imageList[position])
            // The file is shared as a content URI through FileProvider under this authority, and
            // the read grant below lets the receiving app open it.
            val uri = FileProvider.getUriForFile(context, "com.velrania.audiorecovery.restore.kv", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri,"audio/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        var textView: TextView = view.findViewById(R.id.filename)
    }

}
