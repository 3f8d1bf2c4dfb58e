/*
 * Binds article rows. Each row shows a bracketed title, a like count, an intro and an attachment
 * image. The image options show the logo while loading, on failure and for an empty URI, cache
 * results in memory and on disk, and draw the bitmap with corners of radius 20.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import java.util.Map;

public class PopularScienceAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;
    private  DisplayImageOptions options;

    public PopularScienceAdapter(Context context) {
        super(context);

        this.mcontext = context;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))//round corners
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.popular_science_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {

        // A title "X" is shown as "【 X 】". A missing title shows as "【 null 】".
        holder.setText(R.id.title,"【 "+item.get("title")+" 】");

        // The like count is passed through Utils.formatId before it is shown as text.
        String lovenum=Utils.formatId(item.get("lovenum")+"");
        holder.setText(R.id.num,lovenum);
        // The intro goes into the view with the id centent.
        holder.setText(R.id.centent,item.get("intro")+"");
        String pic=item.get("attachment")+"";
        // An empty string clears the recycled row's picture. A missing "attachment" is passed on as "null".
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (ImageView) holder.getView(R.id.iv_logo),options);
        } else {
            ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.iv_logo),options);
        }

    }




}
