/*
 * Builds a full-screen card for one person from a map, reading every value once in the
 * constructor. The "tag" list feeds a DoctorTagAdapter in a RecyclerView, "truename" becomes the
 * name, and ImageLoader loads "face" into the round avatar. Both buttons share the caller's
 * listener. A release on the backdrop only dismisses the window.
 */
package com.valtatix.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.module.adapter.DoctorTagAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class SOSPopupWindow extends PopupWindow {

    private Activity mContext;
    private View mRootView;

    DisplayImageOptions options;


    CircleImageView circleImageView;
    TextView tvname;
    Button btnlocation,btnpost;
    TextView tvtype;// 医生类型
    TextView tvhospname;// 医院名称
    TextView tvkeshi;// 科室名称
    TextView tvinfo;//医生简介

    DoctorTagAdapter adapter;
    RecyclerView tagrecycler;

    public SOSPopupWindow(Activity context, Map<String, Object> obj, OnClickListener listener) {
        super(context);
        mContext = context;
        // RGB_565 uses two bytes per pixel against four for ARGB_8888. The logo is shown while
        // loading, for an empty URI and on failure. Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo).showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo).cacheInMemory(true).cacheOnDisk(true)
                .build();
        adapter=new DoctorTagAdapter(mContext);
        mRootView = LayoutInflater.from(context).inflate(
                R.layout.sos_pop_layout, null);
        circleImageView = (CircleImageView)mRootView.findViewById(R.id.logo);
        tagrecycler =(RecyclerView)mRootView.findViewById(R.id.recycler_tag);
        tvname =(TextView)mRootView.findViewById(R.id.doctor_name);
        btnlocation =(Button)mRootView.findViewById(R.id.btnlocation);
        btnpost =(Button)mRootView.findViewById(R.id.btnpost);
        tvtype =(TextView)mRootView.findViewById(R.id.doctor_type);
        tvhospname =(TextView)mRootView.findViewById(R.id.hospital_name);
        tvkeshi =(TextView)mRootView.findViewById(R.id.keshi);
        tvinfo =(TextView)mRootView.findViewById(R.id.scoll_textview);

        // The "tag" value is cast unchecked and passed to updateItems as is.
        List<Map<String, Object>> list =(List<Map<String, Object>>)obj.get("tag");
        adapter.updateItems(list);
        RecyclerViewHelper.initRecyclerViewH(mContext,tagrecycler,false,adapter);
        // Appending "" turns a missing "truename" into the text "null".
        tvname.setText(obj.get("truename")+"");
        // The type label is a fixed text. Hospital and department are blanked rather than read
        // from the map.
        tvtype.setText("救援者");
        tvhospname.setText("");
        tvkeshi.setText("");



        // One listener serves both buttons, so it has to tell them apart by view, e.g. by the ids
        // btnlocation and btnpost.
        btnlocation.setOnClickListener(listener);
        btnpost.setOnClickListener(listener);

        // Only an empty string skips loading. A missing "face" becomes "null" and is still handed
        // to ImageLoader.
        String url=obj.get("face")+"";
        if(url.length()>0){
            ImageLoader.getInstance().displayImage(url, circleImageView, options);
        }


        setContentView(mRootView);

        //设置弹出窗体的宽
          setWidth(LayoutParams.MATCH_PARENT);
             //设置弹出窗体的高
          setHeight(LayoutParams.MATCH_PARENT);
             //设置弹出窗体可点击
          setFocusable(true);
             //设置弹出窗体的背景
           setBackgroundDrawable(new ColorDrawable(0xB0000000));

          // Returning true on ACTION_DOWN keeps the gesture's ACTION_UP coming here. Unlike the
          // other pop-ups here, this one does not call back into DoctorListActivity.
          mRootView.setOnTouchListener(new OnTouchListener() {
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {
                         if (event.getAction()==MotionEvent.ACTION_UP) {
                             SOSPopupWindow.this.dismiss();
                         }
                         return true;
                     }
                 });

    }
}
