/*
 * Binds asset image names to rows that show the picture, with a bottom frame marking the one
 * selected row. The selected position lives in mSelectedPosition, and updateSelectedPos sets it
 * before display. A tap on a row's mask reports the item to the listener, moves the selection
 * there and rebinds every row so the old highlight clears.
 */
package com.quanotra.piano2luckycoin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import megaclip.piano.tiles.R;

public class BackgroundImgAdapter extends RecyclerTypeAdapter<String, BackgroundImgAdapter.ViewHolder> {

    static final int ENUM_END_ITEM = 1;
    static final int ENUM_NORMAL_ITEM = 2;
    private LayoutInflater layoutInflater;
    private BackgroundImgAdapter.OnItemClickListener onItemClickListener;
    private Picasso picasso;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int mSelectedPosition = -1;

    public BackgroundImgAdapter(LayoutInflater layoutInflater,
                                Picasso picasso) {
        this.layoutInflater = layoutInflater;
        this.picasso = picasso;
    }

    public void setOnItemClickListener(BackgroundImgAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; end and normal rows inflate the same layout.
        return new BackgroundImgAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_images, parent, false));
    }

    @Override
    public void onBindViewHolder(final BackgroundImgAdapter.ViewHolder holder, final int position) {
        holder.bind(getItem(position), picasso, position == mSelectedPosition);
        holder.mMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps neither report nor move the highlight.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(getItem(position), holder, position, 0, 0);
                    mSelectedPosition = position;
                    // A full refresh is used because both the old and the new selected rows must
                    // rebind.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four items, position 3 gets ENUM_END_ITEM and positions 0 to 2 get
        // ENUM_NORMAL_ITEM.
        return position == getItemCount() - 1 ? ENUM_END_ITEM : ENUM_NORMAL_ITEM;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        FrameLayout mFrameBottom;
        FrameLayout mMask;
        public ViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.img_main);
            mFrameBottom = (FrameLayout) itemView.findViewById(R.id.frameBottom);
            mMask = (FrameLayout) itemView.findViewById(R.id.mask);
        }

        public void bind(String drawable, Picasso picasso, boolean isSelected) {
            // Names are read from the app's assets folder and scaled to fit within 384 by 640
            // pixels while keeping their aspect ratio.
            picasso.load("file:///android_asset/" + drawable)
                    .resize(384, 640)
                    .centerInside()
                    .into(imgView);
            // INVISIBLE rather than GONE keeps the frame's space, so rows keep the same height
            // whether selected or not.
            mFrameBottom.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        }
    }

    public void updateSelectedPos(int pos) {
        this.mSelectedPosition = pos;
    }

    public interface OnItemClickListener {
        void onItemClicked(String obj, ViewHolder holder, int position, float touchedX, float touchedY);
    }
}
