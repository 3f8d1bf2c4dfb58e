/*
 * Creates the ButterKnife binding for a VideoPayActivity, passing the finder and view source on to
 * VideoPayActivity_ViewBinding.
 */
package com.valtatix.module.pay.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPayActivity_ViewBinder implements ViewBinder<VideoPayActivity> {
  @Override public Unbinder bind(Finder finder, VideoPayActivity target, Object source) {
    return new VideoPayActivity_ViewBinding<>(target, finder, source);
  }
}
