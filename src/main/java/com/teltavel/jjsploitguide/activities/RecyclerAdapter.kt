/*
 * Feeds a RecyclerView with rows that pair a title string with a drawable resource id from the
 * same index. onCreateViewHolder inflates each row, and its ViewHolder wires up the click.
 * onBindViewHolder fills the row by position, and taps reach the listener as a row position.
 */
package com.teltavel.jjsploitguide.activities

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.jjsploitguide.R

/**
 * titles and images are parallel lists, and titles needs at least images.size entries because the
 * row count comes from images.
 */
class RecyclerAdapter(
    private var titles: List<String>, private var images: List<Int>,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val itemTitle: TextView
        val itemPicture: ImageView

        override fun onClick(v: View?) {
            // layoutPosition is NO_POSITION while the holder is not laid out, so clicks in that
            // state are dropped.
            val position = layoutPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position)
            }
        }

        init {
            itemTitle = itemView.findViewById(R.id.textItem)
            itemPicture = itemView.findViewById(R.id.imageItem)
            itemView.setOnClickListener(this)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemTitle.text = titles[position]
        holder.itemPicture.setImageResource(images[position])
    }

    override fun getItemCount(): Int {
        return images.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
