package com.valtatix.utils.luban;

import java.io.File;

/**
 * Result of one Luban compression, delivered on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
