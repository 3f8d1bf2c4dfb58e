/*
 * RecyclerView adapter that shows a list of in-memory Bitmaps, one per row, in the iv_photo view
 * of the adapter_photo_list_item layout. The base adapter drives binding through convert, which
 * sets each row's bitmap directly on its image view.
 */
package com.valtatix.module.questionstep;

import android.content.Context;
import android.graphics.Bitmap;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtatix.R;

import java.util.List;

public class ChoosePhotoListAdapter1 extends BaseQuickAdapter<Bitmap> {

    Context mContext;
    List<Bitmap> mPhotoList;

    public ChoosePhotoListAdapter1(Context contex, List<Bitmap> list) {
        super(contex);
        mContext = contex;
        mPhotoList = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_gf_default_photo)
                .showImageForEmptyUri(R.drawable.ic_gf_default_photo)
                .showImageOnLoading(R.drawable.ic_gf_default_photo).build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.adapter_photo_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap mBitmap) {
        holder.setImageBitmap(R.id.iv_photo, mBitmap);

    }

    DisplayImageOptions options;

    @Override
    public long getItemId(int position) {
        return position;
    }
}
