/*
 * Shows doctors to choose from, each with name, post, department, hospital, intro, starting price,
 * answer count, a horizontal tag list, an avatar, a selection mark and a follow button. The
 * selected row is the index in position; convert compares each row against it to pick the mark. A
 * click on the follow button sends memberrecordOp with the row's current follow state. A
 * successful reply writes the new state back into the row's map, relabels the button and redraws
 * the list.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class QuestionDoctorAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;
    private  DisplayImageOptions options;

    /**
     * The selected row index. It defaults to 0, so the first row is marked until another row is
     * chosen.
     */
    private int position=0;
    public QuestionDoctorAdapter(Context con) {
        super(con);

        this.mcontext = con;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Only stores the index. The mark moves on screen only when the rows are bound again.
     */
    public void setSelectItem(int item) {
        position = item;
    }
    public int getSelectItem(){
        return position;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.question_doctor_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Map<String, Object> item) {
        holder.setText(R.id.doctor_name,item.get("truename")+"");
        holder.setText(R.id.doctor_type,item.get("posname")+"");
        holder.setText(R.id.keshi,item.get("departname")+"");
        holder. setText(R.id.hospital_name,item.get("hospname")+"");
        // Prefixes the intro with "简介：" (intro:).
        holder.setText(R.id.content,"简介："+item.get("intro")+"");
        // A minprice of 50 shows as "50/起" (from 50).
        holder. setText(R.id.price,item.get("minprice")+"/起");
        // The formatted answer count gets the suffix "次" (times). For example, 12 shows as "12次".
        holder. setText(R.id.num,Utils.formatId(item.get("answernum")+"") +"次");

        RecyclerView rv = (RecyclerView) holder.getView(R.id.recycler_list);

        // The "tag" value must be a list of maps, or the cast fails. Every bind creates a new
        // DoctorTagAdapter and attaches it to the nested list, so a recycled row never shows
        // another doctor's tags.
        List<Map<String, Object>> mList=(List<Map<String, Object>> )item.get("tag");
        DoctorTagAdapter adapter=new DoctorTagAdapter(mcontext);
        RecyclerViewHelper.initRecyclerViewH(mContext,rv,false,adapter);

        // Items are handed over after the tag adapter is attached to the nested list.
        adapter.updateItems(mList);
        String pic=item.get("face")+"";
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (CircleImageView) holder.getView(R.id.circle_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.circle_logo), options);
        }


        holder.setImageDrawable(R.id.ivcheck,mcontext.getResources().getDrawable(R.drawable.clickf));
        // Only the row at the selected index gets clickt; every other row gets clickf.
        if (holder.getAdapterPosition()==position) {
            holder.setImageDrawable(R.id.ivcheck, mcontext.getResources().getDrawable(R.drawable.clickt));
        }else{
            holder.setImageDrawable(R.id.ivcheck, mcontext.getResources().getDrawable(R.drawable.clickf));
        }

        // The formatted follow state and doctor id are held in finals so the click listener can
        // send them.
        final String doctor_follow=Utils.formatId(item.get("doctor_follow")+"");
        final String did=Utils.formatId(item.get("id")+"");
        // Only "1" and "0" relabel the button. Any other value leaves the label and background the
        // view already had.
        if(doctor_follow.equals("1")) {
            holder.setText(R.id.attention,"已关注");
            holder.setBackgroundRes(R.id.attention,R.drawable.tex_g_shape);
        }else if(doctor_follow.equals("0")) {
            holder.setText(R.id.attention,"关注");
            holder.setBackgroundRes(R.id.attention,R.drawable.tex_o_shape);
        }
        holder.setOnClickListener(R.id.attention, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current follow state as the iscancel parameter, together with action
                // "follow" and this doctor's id.
                memberrecordOp("follow",did,doctor_follow,holder,item);
            }
        });
    }

    /**
     * Builds the request parameters: an appkey from Utils.appKey for the path, the time from
     * DataCenter, the app id, the session id and token, and then the action, id and iscancel
     * values. The holder and item are passed in so the reply can update this exact row and its
     * map.
     */
    public void memberrecordOp(String action,String id,String iscanle,final BaseViewHolder holder,final Map<String, Object> item) {
        Map<String, String> pp = new HashMap<>();
        pp.put("appkey", Utils.appKey("memberrecord/op"));
        pp.put("apptime", DataCenter.getInstance().getTimeMillis());
        pp.put("appid", ConstantGloble.APPid);
        pp.put("session_mid", UserInstance.session_mid);
        pp.put("session_mtoken", UserInstance.session_mtoken);
        pp.put("action", action);
        pp.put("id", id);
        pp.put("iscancel", iscanle);
        RetrofitService.memberrecordOp(pp)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Only a reply whose success is "true" and whose code is "200" changes
                        // anything. Any other reply leaves the row as it was.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            // The data is cast to a map of strings. Its formatted doctor_follow is
                            // stored in the item so that later binds of this row show the new
                            // state.
                            Map<String, String> listH = (Map<String, String>)response.getData();
                            String doctor_follow=Utils.formatId(listH.get("doctor_follow")+"");

                            item.put("doctor_follow",doctor_follow);
                            if(doctor_follow.equals("1")) {
                                holder.setText(R.id.attention, "已关注");
                                holder.setBackgroundRes(R.id.attention, R.drawable.tex_g_shape);
                            }else if(doctor_follow.equals("0")) {
                                holder.setText(R.id.attention, "关注");
                                holder.setBackgroundRes(R.id.attention, R.drawable.tex_o_shape);
                            }
                          // Rebinds all rows from their maps, so every row on screen matches the
                          // stored follow state.
                          notifyDataSetChanged();
                         }
                    }
                });

    }





}
