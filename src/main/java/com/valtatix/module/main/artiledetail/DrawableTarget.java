/*
 * Glide target that delivers loaded images into a GlidePreDrawable shown inside a TextView, not
 * into the view itself. At every load stage (start, clear, failure, ready) it hands the stage's
 * drawable to preDrawable. A GIF is set to loop forever and started. The TextView's own text is
 * then re-set so that it lays out again, and preDrawable is invalidated.
 */
package com.valtatix.module.main.artiledetail;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableTarget extends ViewTarget<TextView,Drawable> {


    private GlidePreDrawable preDrawable;

    public DrawableTarget(TextView view,GlidePreDrawable preDrawable) {
        super(view);
        this.preDrawable=preDrawable;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // A cleared request keeps whatever image is already drawn, unlike onLoadStarted, which
        // always replaces it.
        if(preDrawable.getDrawable()!=null){//已有drawable时不再设置
            return;
        }
        preDrawable.setDrawable(placeholder);
        if(placeholder instanceof GifDrawable){//如果是GIF组件
            GifDrawable gifDrawable=(GifDrawable)placeholder;
            gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);//是无限循环
            gifDrawable.start();
        }
        getView().setText(getView().getText());//重新设置文本以刷新显示
        preDrawable.invalidateSelf();
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        preDrawable.setDrawable(placeholder);
        if(placeholder instanceof GifDrawable){//如果是GIF组件
            GifDrawable gifDrawable=(GifDrawable)placeholder;
            gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);//是无限循环
            gifDrawable.start();
        }
        getView().setText(getView().getText());//重新设置文本以刷新显示
        preDrawable.invalidateSelf();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        preDrawable.setDrawable(errorDrawable);
        // A null errorDrawable skips this branch, since instanceof is false for null.
        if(errorDrawable instanceof GifDrawable){//如果是GIF组件
            GifDrawable gifDrawable=(GifDrawable)errorDrawable;
            gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);//是无限循环
            gifDrawable.start();
        }
        getView().setText(getView().getText());//重新设置文本以刷新显示
        preDrawable.invalidateSelf();
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        preDrawable.setDrawable(resource);
        if(resource instanceof GifDrawable){//如果是GIF组件
            GifDrawable gifDrawable=(GifDrawable)resource;
            gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);//是无限循环
            gifDrawable.start();
        }
        getView().setText(getView().getText());//重新设置文本以刷新显示
        preDrawable.invalidateSelf();

    }
}
