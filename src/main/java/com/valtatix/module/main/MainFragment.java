package com.valtatix.module.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.PopularScienceAdapter;
import com.valtatix.module.base.BaseFragment;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.module.doctor.peosonal.MyService;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.main.artiledetail.ArticleDetailActivity;
import com.valtatix.module.main.artiledetail.ArticleListActivity;
import com.valtatix.module.main.family.FamilyDoctorActivity;
import com.valtatix.module.main.longdistance.AddressListActivity;
import com.valtatix.module.main.near.NearMapActivity;
import com.valtatix.module.main.search.SearchDoctorActivity;
import com.valtatix.module.personal.msg.MessageActivity;
import com.valtatix.module.questionstep.QuestionStepOneActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 首页fragment
 * <p/>
 */
public class MainFragment extends BaseFragment<IBasePresenter> implements ViewPagerEx.OnPageChangeListener,IMainView, IUnReadMessageObserver {
    LinearLayout homeTopV1;
    SliderLayout mDemoSlider;
    TextView tvmsg;
    LinearLayout llquest;
    LinearLayout llnear;
    LinearLayout llnetdc;
    LinearLayout llongdoc;
    RecyclerView mrecyclerList;

    EditText tvsearch;

    RelativeLayout relist;

    LinearLayout lly;
    LinearLayout llb;
    LinearLayout llfamily;
    private PopularScienceAdapter mAdapter;

    /**
     * Article rows shown below the list header. Adapter position n maps to scienceList index n-1,
     * because position 0 is the header view.
     */
    List<Map<String, Object>> scienceList = new ArrayList<Map<String, Object>>();
    Map<String, Object> toolist = new HashMap<>();
    int m = 0;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInjector() {
        // Unread counts from these five conversation types drive the message badge through
        // onCountChanged.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(MainFragment.this, conversationTypes);

        // Loads the saved session before the presenter or any request reads UserInstance.
        UserInstance.readData(getActivity());
        mPresenter = new MianPresenter(this);
        // The adapter is created here and used by initViews, so initInjector has to run first.
        mAdapter = new PopularScienceAdapter(getActivity());
        SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(mAdapter);
        RecyclerViewHelper.initRecyclerViewV(getActivity(), mrecyclerList, true,
                new AlphaInAnimationAdapter(animationAdapter));

    }

    @Override
    protected void initViews() {
        // The header is inflated without a parent and added as adapter position 0. Its child views
        // are looked up in this header, not in the fragment layout.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.home_header,null);
        mDemoSlider= (SliderLayout) view.findViewById(R.id.slider);
        llquest= (LinearLayout) view.findViewById(R.id.question);
        llnetdc= (LinearLayout) view.findViewById(R.id.net_dovtor);
        llongdoc= (LinearLayout) view.findViewById(R.id.long_doctor);
        llnear= (LinearLayout) view.findViewById(R.id.ll_near);
        llfamily= (LinearLayout) view.findViewById(R.id.fmdocter);
        relist= (RelativeLayout) view.findViewById(R.id.relist);
        lly= (LinearLayout) view.findViewById(R.id.lly);
        llb= (LinearLayout) view.findViewById(R.id.llb);
        homeTopV1= (LinearLayout) view.findViewById(R.id.home_top_v1);
        mAdapter.addHeaderView(view);

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 is the header. Example: a tap on position 3 opens the article at
                // scienceList index 2.
                if(position==0){
                    return;
                }
                String id=Utils.formatId(""+scienceList.get(position-1).get("id"));
                articledetail(id);
            }
        });

        //搜索框点击响应
        tvsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int KeyCode, KeyEvent event) {
                // Blank or whitespace-only input does nothing. Otherwise the trimmed keyword opens
                // the doctor list with an empty department id, and the box is cleared.
                if (!tvsearch.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(getActivity(), DoctorListActivity.class);
                    intent.putExtra("keyword", tvsearch.getText().toString().trim());
                    intent.putExtra("departid", "");//分类id  首页默认不用传
                    startActivity(intent);
                    tvsearch.setText("");
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        //点击问快速提问
        llquest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionStepOneActivity.class);
                startActivity(intent);
            }
        });
        //附近的医生
        llnear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NearMapActivity.class);
                startActivity(intent);
            }
        });

        //找网络医生
        llnetdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchDoctorActivity.class);
                startActivity(intent);
            }
        });
        //找异地医生
        llongdoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                startActivity(intent);
            }
        });
        //找家庭医生
        llfamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FamilyDoctorActivity.class);
                startActivity(intent);
            }
        });
        // Both entries only show a not-yet-available toast.
        lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("暂未开放，敬请期待");
            }
        });
        llb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("暂未开放，敬请期待");
            }
        });
        //进入更多
        relist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                startActivity(intent);
            }
        });
    }
    public void showIndexTop(){
        Log.i("Taglocation", "OK");
        homeTopV1.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one slide per banner whose "attachment" is non-empty, using "name" as the caption, and
     * skips the rest. Slides are appended, not replaced. mr must not be null.
     */
    private void initslider(List<Map<String, Object>> mr) {
        for (int i = 0; i < mr.size(); i++) {
            String photo = "" + mr.get(i).get("attachment");
            String title = "" + mr.get(i).get("name");
            if (photo == null || photo.equals("")) {

            } else {
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView.description(title)
                        .image("" + mr.get(i).get("attachment"))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                            }
                        });

                mDemoSlider.addSlider(textSliderView);
            }

        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Time each slide is shown, in milliseconds: 4000 means 4 seconds.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(MainFragment.this);

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse response) {
        // Only a response with success "true" and code "200" updates the page. Its data must be a
        // map holding an "article" list, a "tool" map and an "ad" list. Any other code except
        // 30011 is ignored.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            Map<String,Object> dataList= (Map<String, Object>) response.getData();
            // Replaced together with the adapter items below, so click positions keep matching the
            // rows.
            scienceList= (List<Map<String, Object>>) dataList.get("article");
            toolist= (Map<String, Object>) dataList.get("tool");
            List<Map<String, Object>> bannerList= (List<Map<String, Object>>) dataList.get("ad");
            initslider(bannerList);
            mAdapter.updateItems(scienceList);
        }else if(response.getCode().equals("30011")){
            UserInstance.clearData(getActivity());
            UserInstance.readData(getActivity());
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 文章详情
     *
     * @param id
     */
    private void articledetail(String id) {
        // Request parameters for the article detail call. The session fields come from
        // UserInstance, so they are "" when no login is stored.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("article/detail"));
        map.put("apptime", DataCenter
                .getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("id",id);//社区文章id（必填）
        RetrofitService.articledetail(map)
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
                        ToastUtils.showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            Map<String,Object> getdata= (Map<String, Object>) response.getData();
                            SerializableMap myMap=new SerializableMap();
                            myMap.setMap(getdata);
                            Intent intent=new Intent(getActivity(),ArticleDetailActivity.class);
                            intent.putExtra("map", myMap);
                            startActivity(intent);
                        }else if(response.getCode().equals("30011")){
                            Intent intent = new Intent(getActivity(), MyService.class);
                            getActivity().stopService(intent);
                            UserInstance.clearData(getActivity());
                            UserInstance.readData(getActivity());
                            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent1);
                            getActivity().finish();
                        }

                    }
                });
    }

    /**
     * Only the message icon is handled here. Other ids fall through and do nothing.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.msg:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                getActivity().startActivity(intent);
                break;

        }

    }

    @Override
    public void onCountChanged(int count) {
        // The badge shows whenever any watched conversation type has unread messages, and hides at
        // zero.
        if (count == 0) {
            tvmsg.setVisibility(View.GONE);
        } else {
            tvmsg.setVisibility(View.VISIBLE);
        }
    }
}
