/*
 * Shows the same full-screen doctor popup as MarkerPopupWindow, from the same layout and map, but
 * hides the name, type, hospital and tvkeshi views and fills only the intro text, the tag list and
 * the avatar. The two buttons share the caller's listener, and any released touch that no child
 * consumes dismisses the window.
 */
package com.valtatix.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class MarkerPopupWindow2 extends PopupWindow {
    private Activity mContext;
    private View mRootView;
    DoctorTagAdapter adapter;
    CircleImageView circleImageView;
    TextView tvname,tvtype,tvhospname,tvkeshi,tvinfo;
    Button btnlocation,btndetails;
    RecyclerView tagrecycler;
    DisplayImageOptions options ;

    /**
     * Only the keys tag, intro and face are read; other map entries are ignored.
     */
    public MarkerPopupWindow2(Activity context, Map<String,Object> dataobject, View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        // The logo drawable covers loading, failure and an empty URI, and both caches let a
        // reopened popup reuse the avatar.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        adapter = new DoctorTagAdapter(mContext);

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.marker_layout, null);
        circleImageView = (CircleImageView) mRootView.findViewById(R.id.logo);
        tagrecycler = (RecyclerView)mRootView.findViewById(R.id.recycler_tag);
        tvname = (TextView)mRootView.findViewById(R.id.doctor_name);
        btnlocation = (Button)mRootView.findViewById(R.id.btnlocation);
        btndetails = (Button)mRootView.findViewById(R.id.btndetails);

        tvtype = (TextView)mRootView.findViewById(R.id.doctor_type);
        tvhospname = (TextView)mRootView.findViewById(R.id.hospital_name);
        tvkeshi = (TextView)mRootView.findViewById(R.id.keshi);
        tvinfo = (TextView)mRootView.findViewById(R.id.scoll_textview);
        // A tag value that is not a List throws ClassCastException here, before the views are
        // changed.
        List<String> taglist = (List<String>)dataobject.get("tag");
        adapter.updateItems(taglist);
        RecyclerViewHelper.initRecyclerViewH(mContext, tagrecycler, false, adapter);
        // GONE rather than INVISIBLE removes these views from layout, so the remaining content
        // closes up instead of leaving blank space.
        tvname.setVisibility(View.GONE);
        tvtype.setVisibility(View.GONE);
        tvhospname.setVisibility(View.GONE);
        // With no intro entry the view shows the fixed prefix followed by the text null.
        tvinfo.setText("医生简介："+dataobject.get("intro"));
        tvkeshi.setVisibility(View.GONE);

        btnlocation.setOnClickListener(clickListener);
        btndetails.setOnClickListener(clickListener);

        // Concatenation turns a null face into the string null, so only an empty string skips the
        // load; anything else goes to the loader, which falls back to the logo.
        String url = dataobject.get("face")+"";
        if (url.length()>0){
            ImageLoader.getInstance().displayImage(url,circleImageView, options);
        }
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input such as the back key instead of the activity
        // below.
        setFocusable(true);
        // Alpha 0xb0 (176 of 255) over black dims the whole screen behind the card.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Any touch released on the popup closes it
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    dismiss();
                }
                // Consuming ACTION_DOWN is needed for the matching ACTION_UP to reach this
                // listener and dismiss the popup.
                return true;
            }
        });
    }

}
