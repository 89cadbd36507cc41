/*
 * Attaches one shared click listener to every row the RecyclerView attaches, and forwards each
 * tap, with the row's current adapter position, to the single OnItemClickListener.
 */
package com.media.videodownloader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on any row of a RecyclerView into an onItemClick call with the row's adapter
 * position. Each row gets the click listener when it is attached.
 */
public class ItemClickHelper {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is looked up at tap time, so it stays right after rows move;
            // setOnItemClickListener must be called before the first tap.
            onItemClickListener.onItemClick(recyclerView, recyclerView.getChildAdapterPosition(v), v);
        }
    };

    private ItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Rows get the listener on attach, so rows already showing when addTo runs get none until
        // they are attached again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(rowClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickHelper addTo(RecyclerView recyclerView) {
        return new ItemClickHelper(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
