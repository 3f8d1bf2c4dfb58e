/*
 * Shows each service map as a tile with its name and icon. A service whose isopen formats to "0"
 * also gets the "未开通" label.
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
import com.valtatix.utils.Utils;

import java.util.Map;

/**
 * The doctor's services (doctor_servicetype) as tiles: icon, name, and "未开通" for a service whose
 * isopen is "0".
 */
public class DoctorSetItemAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * Unlike the list adapters, it has no loading placeholder and caches icons in memory only.
     */
    private final DisplayImageOptions options;

    public DoctorSetItemAdapter(Context context) {
        super(context);
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .cacheInMemory(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_doctor_set;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.tv_name, item.get("name") + "");
        // Any value other than "0" sets the label to empty text. Because tiles are recycled, this
        // clears a label left by an earlier service.
        holder.setText(R.id.tv_state, Utils.formatId(item.get("isopen") + "").equals("0") ? "未开通" : "");
        // The icon URL comes from "pic"; when the URI is empty or the load fails, the logo is
        // shown.
        ImageLoader.getInstance().displayImage(item.get("pic") + "", (ImageView) holder.getView(R.id.iv_pic), options);
    }
}
