// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

/** The "send a file" entry of the input bar. */
public class FilePlugin implements IPluginModule {
}
