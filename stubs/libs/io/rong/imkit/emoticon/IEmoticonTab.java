// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.emoticon;

/** A tab of the emoticon panel (none are provided here). */
public interface IEmoticonTab {
}
