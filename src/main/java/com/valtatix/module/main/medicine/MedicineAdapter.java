/*
 * Binds each medicine map to a row, with its name as text and its attachment URL as a round image
 * loaded through Universal Image Loader.
 */
package com.valtatix.module.main.medicine;

import android.content.Context;
import android.graphics.Bitmap;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class MedicineAdapter extends BaseQuickAdapter<Map<String, Object>> {

    private Context mcontext;
    private DisplayImageOptions options;

    public MedicineAdapter(Context context) {
        super(context);
        mcontext = context;
        // RGB_565 decodes two bytes per pixel with no alpha, half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
    }


    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {
        // String concatenation turns any stored value into text, whatever its type.
        holder.setText(R.id.name, "" + map.get("name"));

        String picUrl = "" + map.get("attachment");

        // An empty URL is handed to the image loader as null, which clears the recycled row.
        if (picUrl.length()>0){
            // The circle_logo view in right_layout_item must be a CircleImageView, or this cast
            // throws ClassCastException.
            ImageLoader.getInstance().displayImage(picUrl, (CircleImageView) holder.getView(R.id.circle_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.circle_logo), options);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.right_layout_item;
    }
}
