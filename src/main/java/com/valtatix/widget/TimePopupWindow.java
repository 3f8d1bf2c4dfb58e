/*
 * A full-screen popup lists time slots for one of three payment screens, selected by mi (1 phone,
 * 2 face, 3 video). The constructor makes itself the shared instance, inflates the layout and
 * fills the list through setDate. setDate reads the selected-day text from the matching screen's
 * singleton and, through update, shows list1 when that text ends in 周六 or 周日 and list otherwise.
 * Tapping a slot sends the slot string back to the same screen with setChosenTime and closes the
 * popup. When the stored date is today, slots not later than the current time are refused with a
 * toast.
 */
package com.valtatix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.module.adapter.TimeAdapter;
import com.valtatix.module.pay.facepay.FacePayActivity;
import com.valtatix.module.pay.phone.PhonePayActivity;
import com.valtatix.module.pay.video.VideoPayActivity;
import com.valtatix.utils.DateUtils;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TimePopupWindow extends PopupWindow {

    private View mMenuView;
    private RecyclerView rlist;
    TextView tvdate;
    ImageView btnleft;
    ImageView btnright;
    TimeAdapter adapter;
    ArrayList<String> list;
    ArrayList<String> list1;
    /**
     * Starts as a placeholder built by the private constructor. The public constructor replaces it
     * with itself, so getInstanse returns the popup most recently built until it is dismissed.
     */
    public static TimePopupWindow spp= new TimePopupWindow();
    List<Map<String,Object>> datelist= new ArrayList<>();
    String date;
    /**
     * Chooses both the screen whose text is read and the screen that receives the chosen slot.
     * With any value other than 1, 2 or 3, setDate loads nothing into the adapter.
     */
    int mi=0;

    /**
     * Used only for the placeholder held by spp. It inflates no views, so tvdate, adapter and the
     * lists stay null on that instance.
     */
    private TimePopupWindow(){};
    public static TimePopupWindow getInstanse(){
        return spp;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // The check stops an older popup's dismiss from discarding a newer instance that already
        // replaced it in spp.
        if (spp == this) {
            spp = new TimePopupWindow();
        }
    }
    public TimePopupWindow(Activity context, View.OnClickListener itemsOnClick, ArrayList<String> list,
                           ArrayList<String> list1, int mi, String date) {
        super(context);
        datelist=DateUtils.getSevendate();

        // Registered before the views exist, so getInstanse already returns this object while the
        // rest of construction runs.
        spp=this;
        this.list=list;
        this.list1=list1;
        this.mi=mi;
        this.date=date;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.time_choose_pop, null);

        tvdate = (TextView) mMenuView.findViewById(R.id.tv_date);
        btnleft = (ImageView)mMenuView.findViewById(R.id.btn_left);
        btnright = (ImageView) mMenuView.findViewById(R.id.btn_right);


        btnleft.setOnClickListener(itemsOnClick);
        btnright.setOnClickListener(itemsOnClick);
        rlist= (RecyclerView) mMenuView.findViewById(R.id.recycler_time_list);
        adapter= new TimeAdapter(context);
        // The adapter must exist before setDate below, because update writes the slot list and
        // date into it.
        RecyclerViewHelper.initRecyclerViewG(context, rlist, true, adapter, 3);

        setDate(date);

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Calendar cal=Calendar.getInstance();
                int year=cal.get(Calendar.YEAR);
                int month=cal.get(Calendar.MONTH)+1;
                int day=cal.get(Calendar.DAY_OF_MONTH);
                // The current time is formatted by Utils.dateString so it can be compared as a
                // string with the slot entries below.
                String hour= Utils.dateString(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));

                String type="";
                // The same mi dispatch as in setDate means the weekend test here uses the day text
                // that chose which list is on screen. The position then indexes into that list.
                if(TimePopupWindow.this.mi==1){
                    type= PhonePayActivity.getInstance().getTextString();
                }else if(TimePopupWindow.this.mi==2){
                    type=FacePayActivity.getInstance().getTextString();
                }else if(TimePopupWindow.this.mi==3){
                    type=VideoPayActivity.getInstance().getTextString();
                }

                // The last two characters of the day text select the list. For example, text
                // ending in 周六 reads list1 and anything else reads list. The text must have at
                // least two characters, or substring throws.
                if(type.substring(type.length()-2,type.length()).equals("周六")
                 ||type.substring(type.length()-2,type.length()).equals("周日")){
                    try {
                        // IsToday parses the stored date. If it throws ParseException, the empty
                        // catch below leaves the popup open and sets no time.
                        if(Utils.IsToday(TimePopupWindow.this.date)) {

                            // Both strings share the same year-month-day prefix, so the comparison
                            // is decided by the time part alone. If the current time sorts at or
                            // after the slot, the slot is treated as already passed.
                            if ((year + "-" + month + "-" + day + " " + hour).compareTo(year + "-" + month + "-" + day + " " + list1.get(position)) >= 0) {
                                ToastUtils.showToast("请选择正确时间");
                                return;
                            }
                            if (TimePopupWindow.this.mi == 1) {
                                PhonePayActivity.getInstance().setChosenTime(list1.get(position));
                            } else if (TimePopupWindow.this.mi == 2) {
                                FacePayActivity.getInstance().setChosenTime(list1.get(position));
                            } else if (TimePopupWindow.this.mi == 3) {
                                VideoPayActivity.getInstance().setChosenTime(list1.get(position));
                            }
                            dismiss();
                        }else {
                            if (TimePopupWindow.this.mi == 1) {
                                PhonePayActivity.getInstance().setChosenTime(list1.get(position));
                            } else if (TimePopupWindow.this.mi == 2) {
                                FacePayActivity.getInstance().setChosenTime(list1.get(position));
                            } else if (TimePopupWindow.this.mi == 3) {
                                VideoPayActivity.getInstance().setChosenTime(list1.get(position));
                            }
                            dismiss();
                        }
                    } catch (ParseException e) {
                    }
                }else {

                    // This mirrors the weekend branch above but reads the weekday list, which
                    // matches what update put on screen.
                    try {
                        if(Utils.IsToday(TimePopupWindow.this.date)){
                            if ((year+"-"+month+"-"+day+" "+hour).compareTo(year+"-"+month+"-"+day+" "+list.get(position)) >= 0) {
                                ToastUtils.showToast("请选择正确时间");
                                return;
                            }

                            if (TimePopupWindow.this.mi == 1) {
                                PhonePayActivity.getInstance().setChosenTime(list.get(position));
                            } else if (TimePopupWindow.this.mi == 2) {
                                FacePayActivity.getInstance().setChosenTime(list.get(position));
                            } else if (TimePopupWindow.this.mi == 3) {
                                VideoPayActivity.getInstance().setChosenTime(list.get(position));
                            }
                            dismiss();

                        }else {
                            if (TimePopupWindow.this.mi == 1) {
                                PhonePayActivity.getInstance().setChosenTime(list.get(position));
                            } else if (TimePopupWindow.this.mi == 2) {
                                FacePayActivity.getInstance().setChosenTime(list.get(position));
                            } else if (TimePopupWindow.this.mi == 3) {
                                VideoPayActivity.getInstance().setChosenTime(list.get(position));
                            }
                            dismiss();
                        }



                    } catch (ParseException e) {
                    }



                }

            }
        });
        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.Animation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Any ACTION_UP that reaches the root view closes the popup, such as a tap on the dimmed
        // area. Returning true consumes every event the root view receives.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

    }
    /**
     * Stores the date for the click handler's today check, shows the current screen's day text in
     * the header and reloads the slots. It can be called again to switch days on an open popup.
     */
    public void setDate(String date){
        this.date=date;
        if(mi==1){
            tvdate.setText(PhonePayActivity.getInstance().getTextString());
            update(PhonePayActivity.getInstance().getTextString(),date);
        }else if(mi==2){
            tvdate.setText(FacePayActivity.getInstance().getTextString());
            update(FacePayActivity.getInstance().getTextString(),date);
        }else if(mi==3) {
            tvdate.setText(VideoPayActivity.getInstance().getTextString());
            update(VideoPayActivity.getInstance().getTextString(),date);
        }
    }

    /**
     * Only the last two characters of text are examined. A value ending in 周六 or 周日 loads list1,
     * and any other loads list.
     */
    public void update(String text, String date){

        //判读当前周几
        if(text.substring(text.length()-2,text.length()).equals("周六") ||text.substring(text.length()-2,text.length()).equals("周日") ){
            adapter.updateItems(list1);
        }else {

            adapter.updateItems(list);
        }
        // The date goes to the adapter after the items, on every call, so it always matches the
        // list just loaded.
        adapter.setThisDate(date);

    }
}
