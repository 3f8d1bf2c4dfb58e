/*
 * RecyclerView adapter for map-based list rows. Each row shows an id label, a position text, the
 * distance from a fixed origin point and an avatar. The origin lat/lng strings come in through the
 * constructor. convert computes a Baidu DistanceUtil distance between the origin and the row's
 * lat/lng, and getDistance formats it. Avatars load through Universal Image Loader, with the logo
 * drawable shown while loading, on failure and for empty paths.
 */
package com.valtatix.module.main.longdistance;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.Map;

public class RemoteAdapter extends BaseQuickAdapter<Map<String,Object>> {
    private Context mcontext;
    private String lat,lng;
    private DisplayImageOptions options;
    /**
     * lat and lng must parse as doubles, since every row parses them again in convert.
     */
    public RemoteAdapter(Context context,String lat,String lng) {
        super(context);
        this.mcontext = context;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> map) {
        holder.setText(R.id.keshi,"救援者"+map.get("id"));
        holder.setText(R.id.staff,""+map.get("posname"));
        holder.setText(R.id.distance,""+map.get("intro"));
        // Map values are turned into strings and then parsed, so each row needs numeric lat and
        // lng entries. The distance is in metres.
        holder.setText(R.id.distance,getDistance(DistanceUtil.getDistance(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), new LatLng(Double.parseDouble(map.get("lat")+""),Double.parseDouble(map.get("lng")+"")))));
        String path = map.get("face")+"";
        Log.i("HTTPSSS",path);
        // An empty path passes null, so the empty-URI option shows the logo.
        if(path.length()>0){
            ImageLoader.getInstance().displayImage(path, (CircleImageView) holder.getView(R.id.circle_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.circle_logo), options);
        }
    }
    /**
     * Formats with the default locale: below 1000 it keeps one decimal in metres, e.g. 850.27
     * gives "850.3m". Otherwise it divides by 1000 and keeps two decimals, e.g. 1534 gives
     * "1.53km".
     */
    private String getDistance(double distance) {
        StringBuilder sb = new StringBuilder();
        NumberFormat nf = NumberFormat.getNumberInstance();
        if (distance < 1000) {
            nf.setMaximumFractionDigits(1);
            sb.append(nf.format(distance));
            sb.append("m");
        } else {
            nf.setMaximumFractionDigits(2);
            sb.append(nf.format(distance / 1000));
            sb.append("km");
        }
        return sb.toString();
    }
}
