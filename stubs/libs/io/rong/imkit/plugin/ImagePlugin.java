// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.plugin;

/** The "send a picture" entry of the input bar. */
public class ImagePlugin implements IPluginModule {
}
