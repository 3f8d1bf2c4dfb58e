/*
 * Holds the circular logo and name views of one row in the shop's right content list.
 */
package com.valtatix.module.main.shop;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhouzhuo.zzsecondarylinkage.viewholder.BaseListViewHolder;

public class RightListViewHolder extends BaseListViewHolder {
   public CircleImageView iv;
   public TextView textView;
}
