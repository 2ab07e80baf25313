/*
 * Fills the eight view fields of ListAdapter.ViewHolder from a row layout and clears them again.
 * ButterKnife.inject, called in that holder's constructor, locates this class by its name and
 * calls inject. reset nulls the same fields.
 */
package com.quanotra.piano2luckycoin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import megaclip.piano.tiles.R;

public class ListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: if an ID is missing from source, the finder fails, and the quoted
   * text names the field in its message. The holder's fields are package-private so this class, in
   * the same package, can assign them directly.
   */
  public static void inject(ButterKnife.Finder finder, final ListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_main, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtSong, "field 'txtSong'");
    target.txtSong = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtBestScore, "field 'txtBestScore'");
    target.txtBestScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    target.mask = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtCondition, "field 'mTxtCondition'");
    target.mTxtCondition = (TextView) view;
  }

  public static void reset(ListAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.txtSong = null;
    target.txtBestScore = null;
    target.mask = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.mTxtCondition = null;
  }
}
