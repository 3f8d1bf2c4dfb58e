// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.plugin;

/** An entry of the chat input bar's "+" panel (there is no input bar here, so it has no members). */
public interface IPluginModule {
}
