// Stand-in for the unpublished me.zhouzhuo.zzsecondarylinkage library (not served by any registry): only the members this app calls.
package me.zhouzhuo.zzsecondarylinkage.model;

import android.view.View;

/** The two-column (menu / content) linked list. */
public interface ILinkage {
    /** Row taps in the left menu and in the right content. */
    interface OnItemClickListener {
        void onLeftClick(View itemView, int position);

        void onRightClick(View itemView, int position);
    }
}
