/*
 * Holds the name text view of one row in the shop's left category menu.
 */
package com.valtatix.module.main.shop;

import android.widget.TextView;

import me.zhouzhuo.zzsecondarylinkage.viewholder.BaseListViewHolder;

public class LeftListViewHolder extends BaseListViewHolder {
    public TextView tvname;
}
