/*
 * Shows a two-column grid of departments taken from DataCenter's mode list and sends the user on
 * to a doctor list, either for a tapped department or for a typed keyword. initInjector loads the
 * list and builds the adapter. initViews attaches the click and editor listeners, and it checks
 * the adapter first because the adapter is only created when the list is non-empty. A tapped
 * department whose name contains the fixed substring in the check opens a web page instead. The
 * static instance points at the live activity, and onDestroy clears it only while it still points
 * to this one.
 */
package com.valtatix.module.main.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.OfficeAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.module.login.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 科室
 */
public class SearchDoctorActivity extends BaseActivity {
    private static SearchDoctorActivity instance;
    public static synchronized SearchDoctorActivity getInstance() {
        if (null == instance) {
            instance = new SearchDoctorActivity();
        }
        return instance;
    }


    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText et;

    OfficeAdapter mAdapter;
    List<Map<String, Object>> mlist = new ArrayList<>();

    String mid = "";
    String name = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.search_doctor;
    }

    @Override
    protected void initInjector() {
        instance = this;

        // A null or empty list leaves mAdapter null and closes the screen with a toast, which is
        // the case initViews guards against.
        mlist = DataCenter.getInstance().getModeList();

        if (mlist != null && mlist.size() > 0) {
            mAdapter = new OfficeAdapter(this);
            mAdapter.updateItems(mlist);
            RecyclerViewHelper.initRecyclerViewG(this, recyclerView, false, mAdapter, 2);
        } else {
            showToast("参数出错");
            finish();
        }
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true);
        if (mAdapter!=null){
            mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    et.setText("");
                    // Concatenating with an empty string turns a missing key into the text "null",
                    // e.g. an item without "id" sends departid "null".
                    mid = mlist.get(position).get("id") + "";
                    name = mlist.get(position).get("name") + "";

                    // Names containing this substring open a web page with type "5", the same type
                    // the shop screen uses, instead of the doctor list.
                    if (name.contains("麻醉")) {
                        Intent intent = new Intent(SearchDoctorActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "http://portal.example/");
                        intent.putExtra("type", "5");
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchDoctorActivity.this, DoctorListActivity.class);
                        intent.putExtra("departid", mid);
                        intent.putExtra("name", name);
                        // An empty keyword with a department id asks the doctor list to filter by
                        // department, while the search box sends the reverse.
                        intent.putExtra("keyword", "");
                        startActivity(intent);

                    }
                }
            });
        }else {
            showToast("参数出错");
            finish();
        }






        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Blank or whitespace-only input does nothing; e.g. "  cardio " is sent as
                // "cardio" with an empty departid.
                if (!et.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(SearchDoctorActivity.this, DoctorListActivity.class);
                    intent.putExtra("keyword", et.getText().toString().trim());
                    intent.putExtra("departid", "");
                    startActivity(intent);
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        // Leaves the reference alone if another instance has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
