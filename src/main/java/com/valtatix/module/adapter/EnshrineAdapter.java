/*
 * Fills one row per collected-article record. The title comes straight from the record. The intro
 * and cover come from the nested "item" map and fall back to empty when it is missing.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;

import java.util.Map;

/**
 * Collected articles (memberrecord/index typeid 2): the title from "itemtitle", the intro and
 * cover from the nested "item" map when there is one.
 */
public class EnshrineAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * The same logo-placeholder options as the doctor list, built once per adapter.
     */
    private final DisplayImageOptions options;

    public EnshrineAdapter(Context context) {
        super(context);
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_enshrine;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.tv_title, item.get("itemtitle") + "");
        Object article = item.get("item");
        // A missing or non-map "item" becomes null here, so the intro and the cover below fall
        // back to empty.
        Map<?, ?> map = article instanceof Map ? (Map<?, ?>) article : null;
        // Checked for null so a missing intro shows empty text, not the "null" that the title's
        // concatenation would give.
        holder.setText(R.id.tv_intro, map != null && map.get("intro") != null ? map.get("intro") + "" : "");
        // An empty string makes the image loader show the empty-URI image, the logo, instead of
        // trying to load a URL.
        String pic = map != null && map.get("attachment") != null ? map.get("attachment") + "" : "";
        ImageLoader.getInstance().displayImage(pic, (ImageView) holder.getView(R.id.iv_pic), options);
    }
}
