/*
 * Base screen for the app's MVP activities. onCreate sets the layout, binds views, lets the
 * subclass inject and build its views, wires pull-to-refresh, then asks for a first load with
 * updateViews(false). Presenters drive the screen through the IBaseView callbacks, which switch
 * the EmptyLayout between its states and toggle the refresh control. A retry or a pull is routed
 * back to updateViews. The class also offers toolbar and fragment helpers, a reused toast,
 * image-loader option builders, a record upload, keyboard dismissal on touch, and resources kept
 * at default configuration.
 */
package com.valtatix.module.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.ActivityHelper;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.DialogHelper;
import com.valtatix.utils.SwipeRefreshHelper;
import com.valtatix.utils.Utils;
import com.valtatix.widget.EmptyLayout;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public abstract class BaseActivity<T extends IBasePresenter> extends RxAppCompatActivity implements IBaseView, EmptyLayout.OnRetryListener {

    protected T mPresenter;
    /**
     * May be null: showLoading, hideLoading, showNetError and showNodata all check it and do
     * nothing when it is.
     */
    protected EmptyLayout mEmptyLayout;
    ActivityManager activitymanager;
    /**
     * 下拉刷新控件
     */
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * A single toast reused by showToast, so a new message replaces the text on screen instead of
     * queuing another toast.
     */
    private Toast mToast;
    private DialogHelper mDialogHelper;


    /**
     * Layout resource passed to setContentView at the start of onCreate.
     */
    protected abstract int attachLayoutRes();

    /**
     * Called in onCreate before initViews, so whatever it sets up is ready when the views are
     * built.
     */
    protected abstract void initInjector();

    protected abstract void initViews();

    /**
     * Called with false for the first load and for retries after a network error, and with true
     * from a pull-to-refresh.
     */
    protected abstract void updateViews(boolean isRefresh);

    /**
     * Looks up the platform's status_bar_height dimension by name. If the lookup returns 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {

        Resources resources = context.getResources();

        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");

        return resources.getDimensionPixelSize(resourceId);

    }
    /**
     * Created in onCreate. alert delegates to it, so alert must not run before onCreate.
     */
    private ActivityHelper mActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(attachLayoutRes());
        ButterKnife.bind(this);
        UMShareAPI.get(this);

        // Initialize helpers
        mActivityHelper = new ActivityHelper(this);

        // Inject dependencies
        initInjector();
        // Order matters: views exist before the refresh control is wired, and the first
        // updateViews(false) comes last, after everything it may touch is set up.
        initViews();
        initSwipeRefresh();
        updateViews(false);
    }

    /**
     * Acts only when isDark is true and the API level is 23 or higher. It lays content out under
     * the status bar and asks for dark status-bar icons. With false the flags are left as they
     * are.
     */
    public void setStatusBarColor(boolean isDark) {
        if (isDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                getWindow().getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }


    @Override
    public void showLoading() {

        // Shows the loading state and has SwipeRefreshHelper turn refresh off. hideLoading turns
        // it back on and stops the spinner.
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(1);
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, false);
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, true);
            SwipeRefreshHelper.controlRefresh(mSwipeRefresh, false);
        }
    }

    @Override
    public void showNetError() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(2);
            // Registers this activity as the retry listener, so a retry runs onRetry and reloads
            // with updateViews(false).
            mEmptyLayout.setRetryListener(this);
        }
    }


    @Override
    public void showNodata() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
        }
    }

    @Override
    public void onRetry() {
        updateViews(false);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // RxLifecycle's bindToLifecycle ends a stream at the lifecycle event opposite to the one
        // where it was subscribed, for example onPause for a subscription made in onResume.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void finishRefresh() {
        // When there is no refresh control, nothing happens.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initSwipeRefresh() {
        // The listener is wired only when a refresh control exists. Each pull calls
        // updateViews(true).
        if (mSwipeRefresh != null) {
            SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateViews(true);
                }
            });
        }
    }

    /**
     * The title is set before setSupportActionBar. After that call getSupportActionBar returns
     * this toolbar's bar, so setDisplayHomeAsUpEnabled has a target. The up button is handled in
     * onOptionsItemSelected.
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);

    }
    /**
     * Same as above, with an empty title.
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);

    }

    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, int resTitle) {
        initToolBar(toolbar, homeAsUpEnabled, getString(resTitle));
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }
    /**
     * Unlike the two-argument form, this pushes the transaction onto the back stack under tag, so
     * Back removes the fragment. Each call adds another entry.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment,tag);
         fragmentTransaction.addToBackStack(tag);//如果多次压栈的话  那么在按返回键的时候 就需要先 点击很多次返回
        fragmentTransaction.commit();
    }


    protected void
    replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);//如果多次压栈的话  那么在按返回键的时候 就需要先 点击很多次返回
        fragmentTransaction.commit();


    }

    protected void
    replaceFragment(int containerViewId, Fragment fragment,String tag) {

        // If a fragment with this tag exists, popBackStack(tag, 0) pops the entries above the one
        // named tag and leaves that one on top, instead of adding a duplicate. For example, stack
        // A,B,C with tag B ends as A,B.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment,tag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(tag);//如果多次压栈的话  那么在按返回键的时候 就需要先 点击很多次返回
            fragmentTransaction.commit();
        }else {
            getSupportFragmentManager().popBackStack(tag,0);
        }



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled by initToolBar, and it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Cuts a numeric string at its first dot: "12.0" gives "12", "12" stays "12" and ".5" gives an
     * empty string. A null id throws NullPointerException.
     */
    public static String formatId(String id)
    {
        return  (id.contains("."))?(id.substring(0,id.indexOf("."))):id;
    }

    /**
     * Spins the view a full turn while sliding it from 0 to va pixels along x, both in one
     * AnimatorSet over duration milliseconds. A null va throws on unboxing.
     */
    public void animator(View view,int duration,Float va)
    {
        ObjectAnimator moveview = ObjectAnimator.ofFloat(view, "translationX", 0f, va);//属性动画
        ObjectAnimator rotateview = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);//旋转
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotateview).with(moveview);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void showToast(String msg) {
        if (mToast == null) {
            // Uses the application context, so the toast does not hold on to this activity.
            mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void alert(String title, String message, String positiveButton,
                      DialogInterface.OnClickListener positiveButtonClick, String negativeButton,
                      DialogInterface.OnClickListener negativeButtonClick, Boolean isCancelable) {
        mActivityHelper.alert(title, message, positiveButton, positiveButtonClick, negativeButton,
                negativeButtonClick, isCancelable);

    }

    /**
     * 初始化窗口
     */
    private void initWindows() {
        // On API 21 and above, content is drawn behind the status and navigation bars and both are
        // painted in the primary color. On 19 and 20 the bars are translucent and a colored view
        // as tall as the status bar is added to the content frame. In both cases the first content
        // child gets fitsSystemWindows, so it is padded clear of the bars.
        Window window = getWindow();

        int mStatusColor = this.getResources().getColor(R.color.myprimary);

        //检测，使其不在19以下版本运行（Android4.4 = API 19）
        //透明的状态欄设置只在Android在19以上版本有所效果
        if (Build.VERSION.SDK_INT >= 21) {

            //Android 5.0 ，透明状态栏会影响整个Window。所以设置DecorView，清除半透明的状态位
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // The translucent flags are cleared because the colors set below show only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on and the bars are not translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏和导航栏颜色
            window.setStatusBarColor(mStatusColor);
            window.setNavigationBarColor(mStatusColor);

            // Must run after setContentView. Otherwise the content frame has no child and
            // getChildAt(0) returns null.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        }else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View view = mContentView.getChildAt(0);
            if (view != null){
                view.setFitsSystemWindows(true);
            }

            //添加与状态栏等高的色块
            View mStatusView = new View(this);
            // The colored block is the status bar's height and is added as the last child of the
            // content frame.
            ViewGroup.LayoutParams mLayoutParams =new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(this));
            mStatusView.setLayoutParams(mLayoutParams);
            mStatusView.setBackgroundColor(mStatusColor);
            mContentView.addView(mStatusView);
        }
    }

    /**
     * Same settings as the plain options, plus a RoundedBitmapDisplayer that rounds corners by
     * radius pixels. Loading, empty URI and failure all show the logo.
     */
    public DisplayImageOptions getoptions(int radius)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true) // 默认就是false
                .cacheOnDisk(true) // 默认就是false
                .displayer(new RoundedBitmapDisplayer(radius))
                .build(); // 创建配置过得DisplayImageOption对象
        return options;
    }

    /**
     * No rounding, with the logo as placeholder. RGB_565 keeps 2 bytes per pixel.
     */
    public DisplayImageOptions getnroptions()
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true) // 默认就是false
                .cacheOnDisk(true) // 默认就是false
                .build(); // 创建配置过得DisplayImageOption对象
        return options;
    }

    /**
     * Like getnroptions(), but with the given drawable as placeholder for loading, an empty URI
     * and failure.
     */
    public DisplayImageOptions getnroptions(int logo,String nothing)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(logo)
                .showImageOnFail(logo)
                .showImageOnLoading(logo)
                .cacheInMemory(true) // 默认就是false
                .cacheOnDisk(true) // 默认就是false
                .build(); // 创建配置过得DisplayImageOption对象
        return options;
    }


    /**
     * Rounded variant that uses the caller's placeholder drawable.
     */
    public DisplayImageOptions getoptions(int logo,int radius)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(logo)
                .showImageOnFail(logo)
                .showImageOnLoading(logo)
                .cacheInMemory(true) // 默认就是false
                .cacheOnDisk(true) // 默认就是false
                .displayer(new RoundedBitmapDisplayer(radius))
                .build(); // 创建配置过得DisplayImageOption对象
        return options;
    }

    //移动端操作数上传
    public void memberrecordOp(String action, final String id)
    {
        // Request fields are a key from Utils.appKey for the memberrecord/op path, the current
        // time from DataCenter, the app id, the logged-in session id and token, then the action
        // and the record id.
        Map<String,String> param=new HashMap<String,String>();
        param.put("appkey", Utils.appKey("memberrecord/op"));
        param.put("apptime", DataCenter.getInstance().getTimeMillis());
        param.put("appid",ConstantGloble.APPid);
        param.put("session_mid", UserInstance.session_mid);
        param.put("session_mtoken", UserInstance.session_mtoken);
        param.put("action", action);
        param.put("id", id);

        // The subscriber's callbacks have empty bodies, so neither the response nor any error is
        // used by this screen.
        RetrofitService.memberrecordOp(param)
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
                    public void onNext(CommonResponse basebean) {
                    }
                });
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed. On release with a view
        // focused, it hides the soft keyboard and returns hideSoftInputFromWindow's result, which
        // is true when the keyboard was hidden and so consumes the event.
        if (getCurrentFocus() != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration newMyConfig = new Configuration();
        newMyConfig.setToDefaults();//重置
        // Each call resets the shared Resources to Configuration defaults, for example fontScale
        // back to 1, so text size ignores the user's font-size setting. The update runs on every
        // lookup made through this activity.
        resources.updateConfiguration(newMyConfig, resources.getDisplayMetrics());
        return resources;
    }
}
