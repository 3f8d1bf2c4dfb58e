/*
 * Binds consultation records into the rows of a RecyclerView list, each record a map keyed by
 * strings. The type string fixed at construction picks which views a row shows. Type "5" renders a
 * doctor card with avatar, position and hospital; every other type shows the description text and
 * a time line worded per type. Every row also gets department and order-state text, a review
 * button that opens EvaluateActivity with the record's ids and doctor details, and a location tap
 * that passes the row position to SubConsultActivity.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.module.personal.subconsult.SubConsultActivity;
import com.valtatix.module.personal.subconsult.evaluate.EvaluateActivity;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class SubConsultAdapter extends BaseQuickAdapter<Map<String,Object>> {

    private Context mcontext;
    /**
     * Row mode, compared with equals in every convert call, so a null type throws there.
     */
    private String type;
    private DisplayImageOptions options;
    public SubConsultAdapter(Context context,String type) {
        super(context);
        this.mcontext=context;
        this.type=type;
        // Shared by every avatar load: the logo drawable shows while loading, on failure and for
        // an empty URI, RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, and bitmaps
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true) // 默认就是false
                .cacheOnDisk(true) // 默认就是false
                .build(); // 创建配置过得DisplayImageOption对象
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.subconsult_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Map<String,Object> item) {
        // Map values are concatenated with "", so a missing key shows the text "null" rather than
        // throwing.
        holder.setText(R.id.doctor_name,item.get("truename")+"");
        String face="";
        if(type.equals("5"))
        {
            face=item.get("face")+"";
            holder.setVisible(R.id.content,false);
            holder.setVisible(R.id.loc,false);
            holder.setVisible(R.id.time,false);
            holder.setVisible(R.id.iv_logo,true);
            holder.setVisible(R.id.doctype,true);
            holder.setVisible(R.id.hspname,true);
            holder.setText(R.id.doctype,item.get("posname")+"");
            holder.setText(R.id.hspname,item.get("hospname")+"");
            ImageLoader.getInstance().displayImage(face,(CircleImageView)holder.getView(R.id.iv_logo),options);
        }
        else
        {
            // Types 4, 2 and 3 fill the time line from stime, each with its own wording, and type
            // 1 uses addtime. Only type 4 shows the location view.
            if(type.equals("4")) {
                holder.setVisible(R.id.time, true);
                Utils.formatId(item.get("orderstate")+"");
                holder.setVisible(R.id.loc, true);
                holder.setText(R.id.time, "预约时间：" + item.get("stime"));
            }
            else if(type.equals("1"))
            {
                holder.setVisible(R.id.time, true);
                holder.setText(R.id.time, item.get("addtime")+"");
                holder.setVisible(R.id.loc, false);
            }
            else if(type.equals("2"))
            {
                holder.setVisible(R.id.time, true);
                holder.setText(R.id.time, "医生将在预约时间："+item.get("stime")+" 回电");
                holder.setVisible(R.id.loc, false);
            }
            else if(type.equals("3"))
            {
                holder.setVisible(R.id.time, true);
                holder.setText(R.id.time, "医生将在预约时间："+item.get("stime") + " 视频" );
                holder.setVisible(R.id.loc, false);
            }
            else
            {
                // For any other type the time view's visibility is left as it was, and only loc is
                // hidden.
                holder.setVisible(R.id.loc, false);
            }
            holder.setVisible(R.id.content,true);
            holder.setVisible(R.id.iv_logo,false);
            holder.setText(R.id.content, "病情描述："+item.get("content"));
        }

        holder.setText(R.id.keshi, item.get("departname")+"");
        holder.setText(R.id.orderstate_name, item.get("orderstate_name")+"");

        // formatId cuts at the first dot, so a value that prints as "1.0" becomes "1" and still
        // enables the button.
        String isreview=Utils.formatId(item.get("isreview")+"");
        Button btn_review=(Button)holder.getView(R.id.btn_review);
        if(isreview.equals("1")) {
            btn_review.setText("立即评价");
            btn_review.setClickable(true);
            btn_review.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the one from the row's previous item,
            // so a click always uses the item bound last.
            btn_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, EvaluateActivity.class);
                    // Ids go through formatId the same way. Names and face are passed as text,
                    // "null" when absent.
                    intent.putExtra("id",Utils.formatId(item.get("id")+""));
                    intent.putExtra("did",Utils.formatId(item.get("did")+""));
                    intent.putExtra("dmid",Utils.formatId(item.get("dmid")+""));
                    intent.putExtra("rongname",item.get("truename")+"");
                    intent.putExtra("hospname",item.get("hospname")+"");
                    // The extra named keshi comes from sdepartname, while the row itself shows
                    // departname.
                    intent.putExtra("keshi",item.get("sdepartname")+"");
                    intent.putExtra("face",item.get("face")+"");
                    mcontext.startActivity(intent);
                }
            });
        }
        else
        {
            btn_review.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.loc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it follows later inserts and
                // removals. It is -1 (NO_POSITION) if the row is no longer bound.
                SubConsultActivity.getInstance().location(holder.getAdapterPosition());
            }
        });
    }
}
