/*
 * Shows the song list; each row gets the title, best score, up to three stars and, for a locked
 * song, its unlock condition. Locking depends on the player's total score and diamonds, which the
 * adapter copies from GameConfig into mTotalScore and mTotalDimond. The non-static ViewHolder
 * reads these in bind. A tap on a row's mask goes to the listener, and because a locked row hides
 * its mask, only unlocked rows respond.
 */
package com.quanotra.piano2luckycoin.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.squareup.picasso.Picasso;

import megaclip.piano.tiles.R;

public class ListAdapter extends RecyclerTypeAdapter<SongInfo, ListAdapter.ViewHolder> {
    static final int ENUM_END_ITEM = 1;
    static final int ENUM_NORMAL_ITEM = 2;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private Picasso picasso;
    private int mTotalScore;
    private int mTotalDimond;

    public ListAdapter(LayoutInflater layoutInflater,
                       Picasso picasso, Activity activity) {
        this.layoutInflater = layoutInflater;
        this.picasso = picasso;
        updateScoreDiamond();
    }

    /**
     * Totals are read once at construction; call this after they change and then rebind rows, or
     * the lock state shown will not reflect the new totals.
     */
    public void updateScoreDiamond() {
        GameConfig gc = new GameConfig();
        mTotalDimond = (int) gc.getTotalDiamond();
        mTotalScore = (int) gc.getTotalScore();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed to the holder, but the same layout is inflated for every row.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_main, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SongInfo si = getItem(position);
        holder.bind(si, picasso);
        holder.mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the one captured at bind time; the touch coordinates are always
                    // passed as 0.
                    onItemClickListener.onItemClicked(position, holder, 0f, 0f);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 rows, position 9 gets ENUM_END_ITEM and every other position gets
        // ENUM_NORMAL_ITEM.
        return position == getItemCount() - 1 ? ENUM_END_ITEM : ENUM_NORMAL_ITEM;
    }

    /**
     * Non-static so bind can read the adapter's score and diamond totals.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.img_main)
        ImageView ivAvatar;
        @InjectView(R.id.txtSong)
        TextView txtSong;
        @InjectView(R.id.txtBestScore)
        TextView txtBestScore;
        @InjectView(R.id.mask)
        ViewGroup mask;
        @InjectView(R.id.star1)
        ImageView star1;
        @InjectView(R.id.star2)
        ImageView star2;
        @InjectView(R.id.star3)
        ImageView star3;
        @InjectView(R.id.txtCondition)
        TextView mTxtCondition;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Fills the annotated fields through ListAdapter$ViewHolder$$ViewInjector, so a
            // missing ID fails here, when the holder is created.
            ButterKnife.inject(this, itemView);
        }

        public void bind(SongInfo info, Picasso picasso) {
            txtSong.setText(info.getSongTitle());
            // Formats with the default locale's digits.
            txtBestScore.setText(String.format("%d", info.getCurrentScore()));
            int numberStar = info.getStarNumber();
            // Every branch sets all three stars because holders are reused and would otherwise
            // keep the previous song's stars. Example: 2 fills star1 and star2 and empties star3,
            // while any value below 1, including negatives, empties all three.
            if (numberStar >= 3) {
                star3.setImageResource(R.drawable.ic_star_pressed);
                star2.setImageResource(R.drawable.ic_star_pressed);
                star1.setImageResource(R.drawable.ic_star_pressed);
            } else if (numberStar >= 2) {
                star1.setImageResource(R.drawable.ic_star_pressed);
                star2.setImageResource(R.drawable.ic_star_pressed);
                star3.setImageResource(R.drawable.ic_star);
            } else if (numberStar >= 1) {
                star1.setImageResource(R.drawable.ic_star_pressed);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
            } else {
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
            }
            boolean isUnlocked = false;
            // A song counts as unlocked if isUnLocked accepts the copied totals, or if
            // isShouldShow is set regardless of totals.
            if (info.isUnLocked(mTotalScore, mTotalDimond) || info.isShouldShow()) {
                isUnlocked = true;
            }
            // type 1 unlocks by score, type 2 by diamonds
            if (info.getTypeShow() != SongInfo.TYPE_FREE && !isUnlocked) {
                // The condition shows only for a locked song that is not free; the icon tells
                // which total the number refers to, a note for score and a diamond for diamonds.
                if (info.getTypeShow() == SongInfo.TYPE_SCORE) {
                    mTxtCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_note, 0, 0, 0);
                    mTxtCondition.setText(String.valueOf(info.getConditionNeedUnlock()));
                } else if (info.getTypeShow() == SongInfo.TYPE_DIAMOND) {
                    mTxtCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond, 0, 0, 0);
                    mTxtCondition.setText(String.valueOf(info.getConditionNeedUnlock()));
                }
            } else {
                // Unlocked or free rows clear both icon and text, so a reused holder does not show
                // an old condition.
                mTxtCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTxtCondition.setText("");
            }
            // Locked rows are grayed and their mask hidden; an INVISIBLE view receives no touches,
            // so the click listener set on mask never fires for them.
            if (!isUnlocked) {
                int colorDisableText = mTxtCondition.getContext().getResources().getColor(R.color.gray);
                mTxtCondition.setTextColor(colorDisableText);
                txtSong.setTextColor(colorDisableText);
                txtBestScore.setTextColor(colorDisableText);
                mask.setVisibility(View.INVISIBLE);
            } else {
                int colorEnableText = mTxtCondition.getContext().getResources().getColor(R.color.whitefff);
                mTxtCondition.setTextColor(colorEnableText);
                txtSong.setTextColor(colorEnableText);
                txtBestScore.setTextColor(colorEnableText);
                // Making the mask visible again lets a reused holder respond to taps when it binds
                // an unlocked song.
                mask.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public interface OnItemClickListener {
        /**
         * touchedX and touchedY carry no position from this adapter; it always sends 0.
         */
        void onItemClicked(int position, ViewHolder viewHolder, float touchedX, float touchedY);
    }
}
