/*
 * Fills one doctor row per map. Each text field is built by string concatenation, so a missing key
 * shows as "null". The face comes through the shared ImageLoader with the logo as placeholder. The
 * doctor's tags go into a nested list inside the row, with an adapter of its own.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * Doctor rows of the doctor list (doctor/index): face, name, title, hospital, department, starting
 * price, answer count, intro and tags.
 */
public class DoctorAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * Built once per adapter and used for every row. RGB_565 drops the alpha channel to save
     * memory, and faces are cached both in memory and on disk.
     */
    private final DisplayImageOptions options;

    public DoctorAdapter(Context context) {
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
        return R.layout.item_doctor;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.doctor_name, item.get("truename") + "");
        holder.setText(R.id.doctor_type, item.get("posname") + "");
        holder.setText(R.id.hospital_name, item.get("hospname") + "");
        holder.setText(R.id.keshi, item.get("departname") + "");
        // Example: a minprice of 30 shows as "30元起".
        holder.setText(R.id.price, item.get("minprice") + "元起");
        // answernum is passed through Utils.formatId before the "次" suffix is added.
        holder.setText(R.id.num, Utils.formatId(item.get("answernum") + "") + "次");
        holder.setText(R.id.content, "简介：" + item.get("intro"));
        ImageLoader.getInstance().displayImage(item.get("face") + "", (CircleImageView) holder.getView(R.id.circle_logo), options);

        // A new tag adapter per bind, so a recycled row never keeps another doctor's tags.
        DoctorTagAdapter tags = new DoctorTagAdapter(mContext);
        // Runs on every bind, so the row's nested list always shows the adapter created just above
        // it.
        RecyclerViewHelper.initRecyclerViewH(mContext, (RecyclerView) holder.getView(R.id.recycler_tag), false, tags);
        Object tag = item.get("tag");
        // Anything other than a list, including a missing "tag", is passed on as null.
        tags.updateItems(tag instanceof List ? (List) tag : null);
    }
}
