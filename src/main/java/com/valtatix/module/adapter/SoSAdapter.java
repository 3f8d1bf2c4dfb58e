/*
 * Lists people or departments with a label, a post, a distance from the current location and an
 * avatar. The type given to the constructor picks the label: 0 shows "sdepartname", and any other
 * value shows "truename". The distance is measured between DataCenter's current latitude and
 * longitude and the item's "lat" and "lng", using the Baidu map DistanceUtil. getDistance then
 * formats that distance as text. The image options show the logo while loading, on failure and for
 * an empty URI, and cache results in memory and on disk.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.Map;

public class SoSAdapter extends BaseQuickAdapter<Map<String, Object>> {
       private Context mcontext;
       private  DisplayImageOptions options;
       /**
        * Defaults to 1, but the constructor always overwrites it.
        */
       private  int type=1;

       public SoSAdapter(Context con,int ty) {
        super(con);

        this.mcontext = con;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        type=ty;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {

        if(type==0) {
            holder.setText(R.id.keshi,item.get("sdepartname")+"");
        }else{
            holder.setText(R.id.keshi,item.get("truename")+"");
        }
        holder.setText(R.id.staff,item.get("posname")+"");
        // Only a positive current latitude counts as a known location; otherwise the row shows
        // "0m". When a location is known, the item's lat and lng must parse as doubles, or
        // parseDouble throws NumberFormatException.
        if(DataCenter.getInstance().getmCurrentLat()>0) {
            LatLng p1 = new LatLng(DataCenter.getInstance().getmCurrentLat(), DataCenter.getInstance().getmCurrentLon());
            LatLng p2 = new LatLng(Double.parseDouble(item.get("lat") + ""), Double.parseDouble(item.get("lng") + ""));
            double distance = DistanceUtil.getDistance(p1,p2);
            holder.setText(R.id.distance,getDistance(distance));
        }else{
            holder.setText(R.id.distance,"0m");
        }


        String pic=item.get("face")+"";
        // An empty face URL passes null, so the loader shows the logo set for an empty URI.
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (CircleImageView) holder.getView(R.id.circle_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.circle_logo), options);
        }
    }


    /**
     * 将距离（米）格式化为 m 或 km 文本
     */
    private String getDistance(double d1) {
        // The number format follows the default locale's separators and drops trailing zeros. For
        // example, 850.26 gives "850.3m" and 1500 gives 1.5 and then "1.5km".
        NumberFormat currentNumberFormat = NumberFormat.getNumberInstance();
        if(d1 < 1000) {
            currentNumberFormat.setMaximumFractionDigits(1);
            return currentNumberFormat.format(d1) + "m";
        } else {
            currentNumberFormat.setMaximumFractionDigits(2);
            return  currentNumberFormat.format(d1 / 1000) + "km";
        }
    }



}
