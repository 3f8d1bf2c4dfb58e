// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image message ("RC:ImgMsg") built from a thumbnail and a local image URI. */
public class ImageMessage extends MessageContent {
    private final Uri thumUri;
    private final Uri localUri;
    private final boolean full;

    private ImageMessage(Uri thumUri, Uri localUri, boolean full) {
        super("RC:ImgMsg");
        this.thumUri = thumUri;
        this.localUri = localUri;
        this.full = full;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumUri, localUri, isFull);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public boolean isFull() {
        return full;
    }
}
