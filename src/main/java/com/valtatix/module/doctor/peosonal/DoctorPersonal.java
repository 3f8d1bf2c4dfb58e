/*
 * Shows the signed-in doctor's profile page: name, title, rating, intro, an SOS switch, a
 * horizontally paged row of consult services, and links to income, conversation records and the
 * family-doctor service. initInjector stores the activity, loads UserInstance and creates a
 * DoctorPersonalPresenter. updateViews asks the presenter for doctor/audit_status, and the reply
 * comes back through loadData. loadData fills the views and keeps the service list and isopen
 * state that the click handlers read later. The SOS switch posts to doctor/sos_set, and the
 * returned isopen is saved to the "isopen" preferences and starts or stops MyService.
 */
package com.valtatix.module.doctor.peosonal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorSetItemAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.approve.DoctorEditActivity;
import com.valtatix.module.doctor.peosonal.consult.dfamily.DFamilyConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.dphone.PhoneConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.facetoface.DFaceConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.sos.DorSosConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.text.DImageTextConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.video.DVideoConsultListActivity;
import com.valtatix.module.doctor.peosonal.income.DoctorIncomeActivity;
import com.valtatix.module.doctor.peosonal.set.ConsultSetActivity;
import com.valtatix.module.doctor.peosonal.set.FamilySetActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.valtatix.widget.recyclerpage.HorizontalPageLayoutManager;
import com.valtatix.widget.recyclerpage.PagingItemDecoration;
import com.valtatix.widget.recyclerpage.PagingScrollHelper;
import com.valtatix.widget.switchbutton.SwitchButton;
import com.timqi.collapsibletextview.CollapsibleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

public class DoctorPersonal extends BaseActivity<IBasePresenter> implements IDoctorPersonalView {


    @BindView(R.id.doc_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvb)
    TextView tvb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ds)
    SwitchButton ds;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvtype)
    TextView tvtype;
    @BindView(R.id.tvdname)
    TextView tvdname;
    @BindView(R.id.ivlogo)
    CircleImageView ivlogo;
    @BindView(R.id.tvinfo)
    CollapsibleTextView tvinfo;
    @BindView(R.id.ll_family)
    RelativeLayout ll_family;

    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    PagingScrollHelper scrollHelper = new PagingScrollHelper();

    DoctorSetItemAdapter adapter;
    PagingItemDecoration pagingItemDecoration;
    /**
     * Holds the activity that initInjector last stored.
     */
    private static DoctorPersonal instance;

    /**
     * Returns the stored activity. When none is stored, it creates one with new under a class lock
     * and checks again inside the lock, so two threads cannot both create one.
     */
    public static DoctorPersonal getInstance() {
        if (instance == null) {
            synchronized (DoctorPersonal.class) {
                if (instance == null) {
                    instance = new DoctorPersonal();
                }
            }
        }
        return instance;
    }



    @Override
    protected void initInjector() {
        // The activity is stored first so getInstance returns it. UserInstance.readData runs
        // before the presenter exists because every request here reads its session_mid,
        // session_mtoken and doctorid.
        instance=this;
        UserInstance.readData(this);
        initToolBar(mToolbar, true);
        mPresenter = new DoctorPersonalPresenter(DoctorPersonal.this);
        // A click sends the current isopen to doctor/sos_set. On success, the switch's checked
        // state is then set from the isopen in the reply.
        ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSos(isopen);
            }
        });


    }

    /**
     * Posts isopen with the session and doctor id to doctor/sos_set. On success the returned
     * isopen replaces the field and is written to the "isopen" preferences. Then "0" checks the
     * switch and starts MyService, "1" unchecks it and stops the service, and other values change
     * neither. Code "30011" shows a toast asking to log in again, and network errors are ignored.
     */
    private void setSos(String isopen) {

        Map<String,String> map=new HashMap<>();
        map.put("appkey",Utils.appKey("doctor/sos_set"));
        map.put("apptime",DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid",UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("did",UserInstance.doctorid);
        map.put("isopen", isopen);
        RetrofitService.doctorSos_set(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if(commonResponse.getSuccess().equals("true")&&commonResponse.getCode().equals("200")){
                    Map res=(Map)commonResponse.getData();
                    DoctorPersonal.this.isopen="";
                    // The reply value is turned into a string with +"" before formatId, so a
                    // missing key yields "null" rather than null.
                    DoctorPersonal.this.isopen= formatId(res.get("isopen")+"");

                    // commit writes synchronously, so the new isopen is saved before the service
                    // is started or stopped below.
                    SharedPreferences settings = getSharedPreferences("isopen", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("isopen", DoctorPersonal.this.isopen);
                    editor.commit();

                    Intent sosservice = new Intent(DoctorPersonal.this, MyService.class);
                    if (DoctorPersonal.this.isopen.equals("0")) {
                        //SOS接诊中
                        DoctorPersonal.this.ds.setChecked(true);
                        DoctorPersonal.this.startService(sosservice);
                    } else if (DoctorPersonal.this.isopen.equals("1")) {
                        //SOS已暂停
                        DoctorPersonal.this.ds.setChecked(false);
                        DoctorPersonal.this.stopService(sosservice);
                    }
                }else if(commonResponse.getCode().equals("30011")){
                    showToast("账号在其他设备登录，请重新登录");
                }
            }
        });
    }


    @Override
    protected void initViews() {
        // Loads the avatar URL from UserInstance into the round image, using the options from
        // getnroptions.
        ImageLoader.getInstance().displayImage(UserInstance.face, ivlogo, getnroptions());



    }

    @Override
    protected void updateViews(boolean isRefresh) {

        // isRefresh is passed on, but the presenter shows and hides the loader either way. tag is
        // cleared as soon as the request starts, not when it finishes.
        mPresenter.getData(isRefresh);
        tag=false;

    }
    /**
     * Sets tag, then reloads the profile through updateViews(false), which clears tag again right
     * after starting the request.
     */
    public void update(){
        tag=true;
        updateViews(false);
    }

    /**
     * btnRight opens DoctorEditActivity with type "2". The income button checks doctor/income_mgr
     * first. ll_conv opens the SOS consult list, and ll_family uses entry 4 of the service list.
     */
    @OnClick({R.id.btnRight, R.id.income,R.id.ll_conv,R.id.ll_family})
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                Intent authent=new Intent(DoctorPersonal.this, DoctorEditActivity.class);
                authent.putExtra("type","2");
                startActivity(authent);

                break;
            case R.id.income://收入
                doctorincome_mgr();
                break;
            case R.id.ll_conv: // 会话记录
                startActivity(new Intent(this, DorSosConsultListActivity.class));
                break;
            case R.id.ll_family://家庭医生
                // list is the full doctor_servicetype list from loadData, and its index 4 is the
                // entry behind the family row. With 4 or fewer entries, including before any
                // reply, the click does nothing.
                if (list.size() <= 4) {
                    break;
                }
                // Like the pager items, "0" leads to the setup screen, here FamilySetActivity with
                // an empty action. Any other value opens the family consult list.
                if(formatId(list.get(4).get("isopen")+"").equals("0")){
                    Intent intent=new Intent(this, FamilySetActivity.class);
                    intent.putExtra("action","");
                    startActivity(intent);
                }else{
                    startActivity(new Intent(this,DFamilyConsultListActivity.class));
                }
                break;


        }

    }

    /**
     * Opens DoctorIncomeActivity only after doctor/income_mgr answers with success and code "200".
     * Code "30011" shows the log-in-again toast, and other codes and network errors leave the page
     * as it is.
     */
    private void doctorincome_mgr() {
        Map<String,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/income_mgr"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid",ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("did",UserInstance.doctorid);
        RetrofitService.doctorIncomemgr(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if(commonResponse.getSuccess().equals("true")&&commonResponse.getCode().equals("200")){
                    Intent intent=new Intent(DoctorPersonal.this,DoctorIncomeActivity.class);
                    startActivity(intent);
                }else if(commonResponse.getCode().equals("30011")){
                    showToast("账号在其他设备登录，请重新登录");
                }
            }
        });
    }

    /**
     * The full doctor_servicetype list from the last successful loadData. It stays empty until
     * then, which the ll_family click guards against.
     */
    List<Map<String,Object>> list=new ArrayList<>();
    /**
     * SOS state as a string, "0" accepting and "1" paused, going by the switch checks. It stays
     * empty until a reply arrives.
     */
    String isopen="";
    /**
     * Set by update and cleared by updateViews and loadData.
     */
    boolean tag=false;
    @Override
    public void loadData(CommonResponse commonResponse) {
        // Non-success replies other than code "30011" are ignored, so the page keeps what it
        // showed before.
        if(commonResponse.getSuccess().equals("true")&&commonResponse.getCode().equals("200")){
            Map map=(Map)commonResponse.getData();
            tvname.setText(map.get("doctor_truename")+"");
            // The clinic label is the doctor's name followed by 诊所 (clinic).
            tvdname.setText(map.get("doctor_truename")+"诊所");
            tvtype.setText(map.get("doctor_posname")+"");
            // Type "2" hides the family row, income, the my_huanzhe view, the service pager and
            // the edit button, leaving the profile and SOS switch.
            if(map.get("type").equals("2")){
                ll_family.setVisibility(View.GONE);
                findViewById(R.id.income).setVisibility(View.GONE);
                findViewById(R.id.my_huanzhe).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.btnRight).setVisibility(View.GONE);
            }
            // The rating is shown as a percentage after 好评率 (positive-rating rate), e.g. "98"
            // becomes 好评率98%. "0" hides the label.
            if(formatId(map.get("doctor_gcmtnum")+"").equals("0")){
                tvb.setVisibility(View.GONE);
            }else{
                tvb.setText("好评率"+formatId(map.get("doctor_gcmtnum")+"")+"%");
                tvb.setVisibility(View.VISIBLE);
            }
            // Unlike setSos, this only sets the switch from the server state and saves it.
            // MyService is not started or stopped here.
            DoctorPersonal.this.isopen= formatId(map.get("isopen")+"");
            tvinfo.setFullString("简介："+map.get("doctor_intro"));
            tvinfo.setExpanded(false);
            SharedPreferences settings =getSharedPreferences("isopen", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("isopen", DoctorPersonal.this.isopen);
            editor.commit();

            if (DoctorPersonal.this.isopen.equals("0")) {
                //SOS接诊中
                DoctorPersonal.this.ds.setChecked(true);
            } else if (DoctorPersonal.this.isopen.equals("1")) {
                //SOS已暂停
                DoctorPersonal.this.ds.setChecked(false);
            }

            // list1 below copies this list without index 4. For example, six entries become five
            // pager items, and the fifth item is original index 5.
            list=(List<Map<String,Object>>) map.get("doctor_servicetype");

            adapter=new DoctorSetItemAdapter(this);
            List<Map<String,Object>> list1=new ArrayList<>();
            for(int i=0;i<list.size();i++) {
                if(i!=4){
                    list1.add(list.get(i));
                }
            }
            adapter.updateItems(list1);
            scrollHelper.setUpRecycleView(recyclerView);
            // A new adapter and layout manager replace the previous ones on each successful load.
            horizontalPageLayoutManager = new HorizontalPageLayoutManager(1,4);
            recyclerView.setLayoutManager(horizontalPageLayoutManager);
            recyclerView.setAdapter(adapter);
            tag=false;
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // pos indexes the pager list, list1, which matches list for 0–3 since only
                    // index 4 was dropped. "0" opens ConsultSetActivity to add that service;
                    // otherwise positions 0–3 open their consult lists and other positions do
                    // nothing.
                    if(formatId(list1.get(pos).get("isopen")+"").equals("0")){
                        Intent intent=new Intent(DoctorPersonal.this, ConsultSetActivity.class);
                        // The pager index is sent as a string so ConsultSetActivity knows which
                        // service to add.
                        intent.putExtra("position",""+pos);
                        intent.putExtra("action","add");
                        startActivity(intent);
                    }else{
                        if(pos==0){
                            Intent intent=new Intent(DoctorPersonal.this, DImageTextConsultListActivity.class);
                            startActivity(intent);
                        }else if(pos==1){
                            Intent intent=new Intent(DoctorPersonal.this,PhoneConsultListActivity.class);
                            startActivity(intent);
                        }else if(pos==2){
                            Intent intent=new Intent(DoctorPersonal.this,DVideoConsultListActivity.class);
                            startActivity(intent);
                        }else if(pos==3){
                            Intent intent=new Intent(DoctorPersonal.this, DFaceConsultListActivity.class);
                            startActivity(intent);
                        }
                    }

                }
            });
        }else if(commonResponse.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }


    }



    @Override
    protected int attachLayoutRes() {
        // Layout whose ids the @BindView fields and the @OnClick handler refer to.
        return R.layout.doc_personal_layout;
    }


}
