/*
 * Supplies images for HTML text. Each image source immediately gets an empty UrlDrawableGlide,
 * while Glide loads the real image. An inner target then scales the image, puts it into that
 * holder and re-sets the TextView's text so that it appears. The getter tags itself onto the
 * TextView under R.id.drawable_tag, so a target can recover it through get() and set it as a GIF's
 * callback; each frame then invalidates the TextView. The optional DialogPlus is dismissed by the
 * first image that finishes loading.
 */
package com.valtatix.module.main.artiledetail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.dialogplus.DialogPlus;
import com.valtatix.R;

import java.util.HashSet;
import java.util.Set;

public class GlideImageGetter implements Html.ImageGetter, Drawable.Callback {

    private Context mContext;
    private TextView mTextView;
    private Set<ImageGetterViewTarget> mTargets;
    private DialogPlus dialogPlus;
    /**
     * Returns null when no getter was tagged on the view.
     */
    public static GlideImageGetter get(View target) {
        return (GlideImageGetter) target.getTag(R.id.drawable_tag);
    }

    public GlideImageGetter(Context context, TextView textView, DialogPlus dialogPlus) {
        mContext = context;
        mTextView = textView;
        this.dialogPlus=dialogPlus;
        mTargets = new HashSet<>();
        // The tag makes get(mTextView) return this instance, which onResourceReady uses for GIFs.
        mTextView.setTag(R.id.drawable_tag, this);
    }

    @Override
    public Drawable getDrawable(String source) {
        // The holder is returned before loading ends. The text first lays out with it and
        // refreshes when the image arrives.
        UrlDrawableGlide drawable = new UrlDrawableGlide();
        // Both the memory cache and the disk cache are skipped, so each call downloads again.
        // RGB_565 uses half the bytes per pixel of ARGB_8888 and has no alpha.
        RequestBuilder requestBuilder = Glide.with(mContext)
                .load(source)  //设置网络图片的地址
                .skipMemoryCache(true) //跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_RGB_565);
        requestBuilder.into(new ImageGetterViewTarget(mTextView, drawable));
        return drawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        mTextView.invalidate();
    }

    /**
     * Empty: frame scheduling is not handled through this callback, only invalidation is.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    private class ImageGetterViewTarget extends ViewTarget<TextView, Drawable> {
        private UrlDrawableGlide mDrawable;
        /**
         * The request is kept in this field rather than in the view's tag, so several targets on
         * the same TextView don't overwrite each other's request.
         */
        private Request request;

        public ImageGetterViewTarget(TextView view, UrlDrawableGlide drawable) {
            super(view);
            // Every target is added to mTargets, which keeps it reachable for as long as the
            // getter lives.
            mTargets.add(this);
            mDrawable = drawable;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            Rect rect =null;
            // Images wider than 100 px are scaled to the view's width with their aspect ratio
            // kept. For example, in a 500 px view, 1000x500 and 200x100 both become 500x250.
            // Smaller images are drawn at double size, so 40x30 becomes 80x60.
            if(resource.getIntrinsicWidth()>100){
                float widthScale=0.0f;
                // 按控件宽度缩放
                if(resource.getIntrinsicWidth()>=getView().getWidth()){
                    widthScale=((float)resource.getIntrinsicWidth())/((float)getView().getWidth());
                    float width= resource.getIntrinsicWidth()/widthScale;
                    float height= resource.getIntrinsicHeight()/widthScale;
                    rect= new Rect(0, 0, Math.round(width), Math.round(height));
                }else {
                    widthScale=((float)getView().getWidth())/((float)resource.getIntrinsicWidth());
                    float width= resource.getIntrinsicWidth()*widthScale;
                    float height= resource.getIntrinsicHeight()*widthScale;
                    rect= new Rect(0, 0, Math.round(width), Math.round(height));
                }
            }else {
                rect = new Rect(0, 0, resource.getIntrinsicWidth()*2,resource.getIntrinsicHeight()*2);
            }
            resource.setBounds(rect);
            // The holder's bounds set the space the image takes in the text, and the resource's
            // bounds set where it draws.
            mDrawable.setBounds(rect);
            mDrawable.setDrawable(resource);
            // check for a gif, we need callbacks to handle frames
            if (resource instanceof GifDrawable) {
                // get(getView()) returns this getter, whose invalidateDrawable redraws the
                // TextView on each frame.
                mDrawable.setCallback(get(getView()));
                GifDrawable gifDrawable=(GifDrawable)resource;
                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);//是无限循环
                gifDrawable.start();
            }
            getView().setText(getView().getText()); // re-set the text to refresh the image
            getView().invalidate();
            hideDialog();
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }
    //隐藏加载图窗口
    private void hideDialog(){
        // Nulling the dialog after dismissing it means later images skip this step.
        if(dialogPlus!=null && dialogPlus.isShowing()){
            dialogPlus.dismiss();
            dialogPlus=null;
        }
    }
}
