package com.valtatix;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valtatix.utils.ToastUtils;

/**
 * Sets going, once per process, what the screens use without starting it themselves.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ToastUtils.init(this);
        // The map screens other than the SOS tab use the map SDK without starting it.
        SDKInitializer.initialize(this);
    }
}
