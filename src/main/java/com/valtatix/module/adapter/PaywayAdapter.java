/*
 * Lists options, each with a name, a price or a "未开通" (not enabled) note, a text line, a picture
 * and a check mark. The selected row is the index held in position, which the caller sets and
 * reads through setSelectItem and getSelectItem. Convert shows the check only on the row whose
 * adapter position matches that index.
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

import java.util.List;
import java.util.Map;

public class PaywayAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;
    private  DisplayImageOptions options;
    private List<Boolean> isClicks;
    /**
     * The selected row index. It defaults to 0, so the first row shows the check until another row
     * is chosen.
     */
    private int position=0;

    public PaywayAdapter(Context co) {
        super(co);

        this.mcontext = co;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Only stores the index. The check moves on screen only when the rows are bound again.
     */
    public void setSelectItem(int item) {
        position = item;
    }
    public int getSelectItem(){
       return position;
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.pay_way_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.tv_type_name, item.get("name") + "");
        String isopen=Utils.formatId(item.get("isopen") + "");
        // Only a formatted value of "1" shows the price. Anything else, including a missing key,
        // shows "未开通".
        if (isopen.equals("1")) {
            holder.setText(R.id.tv_price, item.get("price") + "");
        } else {
            holder.setText(R.id.tv_price,"未开通");
        }
        holder.setText(R.id.tv_text, item.get("text") + "");
        String pic=item.get("pic")+"";
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (ImageView) holder.getView(R.id.iv_pic),options);
        } else {
            // The options reset the view before loading, so passing "" still clears the previous
            // picture from a recycled view.
            ImageLoader.getInstance().displayImage("", (ImageView) holder.getView(R.id.iv_pic),options);
        }
       // The check is hidden on every other row, so a recycled view never keeps a mark from
       // another position.
       if (holder.getAdapterPosition()==position) {
           holder.setVisible(R.id.ivcheck,true);
           holder.setImageDrawable(R.id.ivcheck, mcontext.getResources().getDrawable(R.drawable.clickt));
       } else {
           holder.setVisible(R.id.ivcheck,false);
       }
    }




}
