/*
 * Builds a full-screen popup card for one doctor record from a string-keyed map: the constructor
 * inflates the marker layout, fills its text views, tag list and avatar, then sets itself up as a
 * dimmed, focusable window. Both buttons share the one listener passed in, so the caller tells
 * them apart by view id. Showing the popup is left to the caller through the inherited PopupWindow
 * methods.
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

public class MarkerPopupWindow extends PopupWindow {
    private Activity mContext;
    private View mRootView;
    DoctorTagAdapter adapter;
    CircleImageView circleImageView;
    TextView tvname,tvtype,tvhospname,tvkeshi,tvinfo;
    Button btnlocation,btndetails;
    RecyclerView tagrecycler;
    DisplayImageOptions options ;

    /**
     * Reads the keys tag, truename, posname, hospname, intro, departname and face; text values are
     * built by string concatenation, so a missing key shows as the text null rather than failing.
     */
    public MarkerPopupWindow(Activity context, Map<String,Object> dataobject, View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        // The logo drawable is shown while loading, on failure and for an empty URI; RGB_565
        // stores no alpha and uses half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        adapter = new DoctorTagAdapter(mContext);

        // Inflated with a null parent, so the root's layout attributes are not applied and the
        // window size comes from setWidth and setHeight below.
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
        // A tag value that is not a List throws ClassCastException here, before any text view is
        // filled.
        List<String> taglist = (List<String>)dataobject.get("tag");
        // Items are loaded before the adapter is attached, so the list shows them on its first
        // layout.
        adapter.updateItems(taglist);
        RecyclerViewHelper.initRecyclerViewH(mContext, tagrecycler, false, adapter);
        tvname.setText(""+dataobject.get("truename"));
        tvtype.setText(""+dataobject.get("posname"));
        tvhospname.setText(""+dataobject.get("hospname"));
        tvinfo.setText("医生简介："+dataobject.get("intro"));
        tvkeshi.setText(""+dataobject.get("departname"));
        btnlocation.setOnClickListener(clickListener);
        btndetails.setOnClickListener(clickListener);

        // A null face becomes the four-character string null, so only a face stored as an empty
        // string skips the load.
        String url = dataobject.get("face")+"";
        if (url.length()>0){
            ImageLoader.getInstance().displayImage(url,circleImageView, options);
        }
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB colour: alpha 0xb0 (176 of 255) over black gives a dark translucent backdrop across
        // the full-screen window.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Any touch released on the popup closes it
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    dismiss();
                }
                // Returning true also consumes ACTION_DOWN, which is what lets the later ACTION_UP
                // reach this listener; touches a child such as a button handles do not arrive
                // here.
                return true;
            }
        });
    }
}
