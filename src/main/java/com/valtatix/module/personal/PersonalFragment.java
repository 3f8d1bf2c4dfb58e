/*
 * The Me tab. It first shows the user's nick, number, coins and avatar from the UserInstance data
 * read at injection, then replaces them with the member record passed to loadData. A load runs on
 * creation, on resume while the tab is visible, and each time the tab is shown again. loadData
 * updates the labels, stores the coin count in the login preferences and in UserInstance, and
 * shows the unread badges only when there is a count. setOnclick maps each tapped view id to its
 * screen, and sign-in reloads the member on success.
 */
package com.valtatix.module.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.BaseFragment;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.approve.ApproveDoctorActivity;
import com.valtatix.module.doctor.approve.ApproveVolunteerActivity;
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.main.family.FamilyDoctorActivity;
import com.valtatix.module.pay.GetMemberActivity;
import com.valtatix.module.personal.attention.MyAttentionActivity;
import com.valtatix.module.personal.consult.ConsultActivity;
import com.valtatix.module.personal.enshrine.EnshrineActivity;
import com.valtatix.module.personal.feedback.FeedBackActivty;
import com.valtatix.module.personal.gold.GoldListActivity;
import com.valtatix.module.personal.msg.MessageActivity;
import com.valtatix.module.personal.mykindly.MyKindlyActivity;
import com.valtatix.module.personal.personaldetails.PersonalDetails;
import com.valtatix.module.personal.setting.SettingActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * 我的: the logged-in user with coins and unread messages, and a row for each personal screen.
 */
public class PersonalFragment extends BaseFragment<IBasePresenter> implements IPersonalView {
    Button btnmoney;
    CircleImageView ivlogo;
    TextView tv;
    TextView tvmsg;
    TextView sysTipCount;
    LinearLayout sysTipLine;
    RelativeLayout jiSos;

    /**
     * Set in initInjector; getInstance returns the most recently injected fragment, or null before
     * any.
     */
    private static PersonalFragment instance;

    public static PersonalFragment getInstance() {
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initInjector() {
        // UserInstance is read before initViews, which fills the labels from its fields. The
        // presenter is created here so it exists before BaseFragment's first updateViews.
        instance = this;
        UserInstance.readData(getActivity());
        mPresenter = new PersonalPresenter(this);
    }

    @Override
    protected void initViews() {
        tv.setText(UserInstance.nick + "  编号：" + UserInstance.usersn);
        btnmoney.setText("金币 " + UserInstance.integral);
        setpic();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    /** Back on the Me tab, from another tab or one of its screens, it shows the member as the server has it now. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only showing the tab reloads; hiding it does nothing.
        if (!hidden) updateViews(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not load on resume; onHiddenChanged loads it when it is shown.
        if (!isHidden()) updateViews(false);
    }

    /** Shows the stored avatar again, after it changed. */
    public void setpic() {
        // UserInstance is read again first, so the face url reflects any change stored since the
        // last read.
        UserInstance.readData(getActivity());
        // The display options come from the host activity, so this fragment must sit in a
        // BaseActivity; the cast throws ClassCastException otherwise.
        ImageLoader.getInstance().displayImage(UserInstance.face, ivlogo, ((BaseActivity) getActivity()).getnroptions());
    }

    @Override
    public void loadData(CommonResponse data) {
        // Both checks compare text, so success must be "true" and code must be "200". A failure
        // with code 30011 logs the user out, and any other failure leaves the screen as it is.
        if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
            Map<String, Object> member = (Map<String, Object>) ((Map<String, Object>) data.getData()).get("member");
            // A reply without a member object leaves the labels unchanged.
            if (member == null) return;
            tv.setText(member.get("nick") + "  编号：" + member.get("usersn"));
            btnmoney.setText("金币 " + member.get("integral"));
            // The coin count is saved to the login preferences and to UserInstance, so the next
            // initViews shows the new value before any load; commit writes synchronously.
            getActivity().getSharedPreferences("login", 0).edit().putString("integral", member.get("integral") + "").commit();
            UserInstance.integral = member.get("integral") + "";
            // A missing msgnum becomes the text "null" before formatId. A result of "0" or "null"
            // hides both badges; for example, 3 shows "3" in both.
            String msgnum = Utils.formatId(member.get("msgnum") + "");
            boolean unread = !msgnum.equals("0") && !msgnum.equals("null");
            // Both counts are set even when the badges are hidden, so the views always hold the
            // latest value.
            sysTipCount.setText(msgnum);
            tvmsg.setText(msgnum);
            sysTipLine.setVisibility(unread ? View.VISIBLE : View.GONE);
            tvmsg.setVisibility(unread ? View.VISIBLE : View.GONE);
        } else if (data.getCode().equals("30011")) {
            // Clears the stored user, opens login and finishes the host activity, so back does not
            // return to this tab.
            UserInstance.clearData(getActivity());
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.logo:
                open(PersonalDetails.class);
                break;
            case R.id.btn_money:
                open(GoldListActivity.class);
                break;
            case R.id.btn_set:
                open(SettingActivity.class);
                break;
            case R.id.personz_to_doc:
                // An approved doctor has a doctor id; anyone else applies to become one.
                String doctorid = Utils.formatId(UserInstance.doctorid);
                // The id must be a positive integer without a leading zero. For example, "12"
                // opens DoctorPersonal, while "0", "" or "012" open ApproveDoctorActivity.
                open(doctorid.matches("[1-9]\\d*") ? DoctorPersonal.class : ApproveDoctorActivity.class);
                break;
            case R.id.ji_sos:
                open(ApproveVolunteerActivity.class);
                break;
            case R.id.person_enshrine:
                open(EnshrineActivity.class);
                break;
            case R.id.zixunlist:
                open(ConsultActivity.class);
                break;
            case R.id.msg:
                open(MessageActivity.class);
                break;
            case R.id.btn_sign_in:
                sign();
                break;
            case R.id.mykindly:
                open(MyKindlyActivity.class);
                break;
            case R.id.attention:
                open(MyAttentionActivity.class);
                break;
            case R.id.feedback:
                open(FeedBackActivty.class);
                break;
            case R.id.jtlist:
                startActivity(new Intent(getActivity(), GetMemberActivity.class).putExtra("type", "1"));
                break;
            case R.id.code:
                open(CodeActivity.class);
                break;
            case R.id.member:
                open(FamilyDoctorActivity.class);
                break;
            case R.id.call:
                // ACTION_DIAL only fills the dialler with the service number and leaves the user
                // to place the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserInstance.service_tel)));
                break;
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    /** Daily sign-in for coins; the server's answer is shown, and a success reloads the coins. */
    private void sign() {
        // The request carries the key Utils.appKey builds for intelog/sign, the time and the app
        // id, plus the session id and token of the logged-in user.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("intelog/sign"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.sign(map)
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
                        // Any error in the request only shows a toast, and the coins are not
                        // reloaded.
                        showToast("网络异常");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // The server's message is shown for every reply. Only success "true"
                        // reloads the member, as a refresh, so the new coin count reaches the
                        // screen.
                        showToast(response.getMessage());
                        if (response.getSuccess().equals("true")) {
                            mPresenter.getData(true);
                        }
                    }
                });
    }
}
