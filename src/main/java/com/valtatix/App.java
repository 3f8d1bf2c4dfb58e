package com.valtatix;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valtatix.module.questionstep.PicassoImageLoader;
import com.valtatix.utils.ToastUtils;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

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
        // The question's photo step opens the picker without setting it up; the other picker screens set their own theme.
        GalleryFinal.init(new CoreConfig.Builder(this, new PicassoImageLoader(), new ThemeConfig.Builder().build()).build());
    }
}
