// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.manager;

/** Told the number of unread messages whenever it changes. */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
