/*
 * Shows dialog_layout; setClick receives taps on the confirm and dismiss buttons, telling them
 * apart by view id.
 */
package com.valtatix.module.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valtatix.R;

public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // Must follow setContentView, since the required button lookups fail without the layout.
        ButterKnife.bind(this);
    }

    public void setClick(View v){
        switch (v.getId()){
            case R.id.bt_confirm:
                break;
            case R.id.bt_dismiss:
                break;
        }

    }

}
