// Stand-in for the unpublished me.zhouzhuo.zzsecondarylinkage library (not served by any registry): only the members this app calls.
package me.zhouzhuo.zzsecondarylinkage.viewholder;

/** Holds the child views of one list row; subclasses add fields filled in bindView(..). */
public class BaseListViewHolder {
}
