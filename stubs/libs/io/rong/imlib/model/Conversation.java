// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imlib.model;

import java.util.Locale;

/** Holder of the conversation types. */
public class Conversation {
    private Conversation() {
    }

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        SYSTEM,
        PUBLIC_SERVICE,
        APP_PUBLIC_SERVICE;

        /** Lower-case name, as used in conversation URIs (e.g. "private"). */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
