/*
 * Renders each follow row. The title comes from the row map itself, while the position, hospital,
 * department and photo URL come from the nested map under item. Photos load through the shared
 * ImageLoader, using one set of options built in the constructor.
 */
package com.valtatix.module.personal.attention;

import android.content.Context;
import android.graphics.Bitmap;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 *  我的关注 列表适配器
 */
public class MyAttentionAdapter extends BaseQuickAdapter<Map<String, Object>> {

    //使用UniversalImageLoder类处理图片
    private DisplayImageOptions options;//显示图像设置
    private Context mContext;
    public MyAttentionAdapter(Context context) {
        super(context);
        mContext=context;
        // RGB_565 uses two bytes per pixel instead of four. The logo drawable is shown for an
        // empty URL, a failed load and while loading, and results are cached both in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.attention_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> data) {

        // Each row must carry a map under item. The empty-string concatenations print null for any
        // missing key instead of failing.
        Map<String,Object> map =(Map<String,Object>)data.get("item");
        holder.setText(R.id.doctor_name, data.get("itemtitle")+"");
        holder.setText(R.id.doctype, map.get("posname") + "");
        holder.setText(R.id.hspname, map.get("hospname")+"");
        holder.setText(R.id.keshi, map.get("departname")+"");
        String pic=map.get("face")+"";
        ImageLoader.getInstance().displayImage(pic, (CircleImageView)holder.getView(R.id.iv_logo), options);

    }

}
