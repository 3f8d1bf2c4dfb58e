/*
 * Binds each map's "name" to the office title and loads its "pic" URL into the office image, or
 * clears the image when the URL is empty.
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
 * Shows an office name and picture. The image options set RGB_565 and clear the view before loading, so no placeholder is shown
 * and nothing is asked to be cached.
 */
public class OfficeAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;
    private  DisplayImageOptions options;

    public OfficeAdapter(Context context) {
        super(context);

        this.mcontext = context;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.office_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        // A missing name key shows as "null", because appending "" turns the absent value into
        // text.
        holder.setText(R.id.office_name,item.get("name")+"");
               String pic=item.get("pic")+"";
        // With an empty URL, any pending load for this view is cancelled before the image is
        // cleared. Without that, a slow request started for another row bound to this recycled
        // view could still paint its picture here afterwards.
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (ImageView) holder.getView(R.id.office_iv), options);
        } else {
            ImageView iv = holder.getView(R.id.office_iv);
            ImageLoader.getInstance().cancelDisplayTask(iv);
            iv.setImageDrawable(null);
        }
    }




}
