/*
 * Builds the area filter from two flat AreaMode lists. Provinces fill the left list. showCities
 * filters the whole city list by parentid into shownCities and cityNames, and cityNames backs the
 * right adapter. The chosen province is kept in province and read when a city is tapped, so the
 * reported pair matches what the right list shows. Results go back through
 * DoctorListActivity.getInstance() rather than through a listener.
 */
package com.valtatix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valtatix.R;
import com.valtatix.bean.AreaMode;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dimmed popup for the doctor list's area filter. The left list shows the provinces and
 * the right one the cities whose parentid is the chosen province's id; the first province starts
 * chosen. Picking a city reports the province and city ids to DoctorListActivity and closes the
 * popup; a tap outside the lists closes it and deselects the filter tabs.
 */
public class CityPopupWindow extends PopupWindow {
    private final List<AreaMode> provinces;
    private final List<AreaMode> cities;
    /** The cities of the chosen province, in the order the right list shows them. */
    private final List<AreaMode> shownCities = new ArrayList<>();
    private final List<String> cityNames = new ArrayList<>();
    private final ArrayAdapter<String> cityAdapter;
    private AreaMode province;

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public CityPopupWindow(Activity context, List<AreaMode> provinces, List<AreaMode> cities) {
        super(context);
        // Null lists become empty ones, so the loops and the isEmpty check below need no null
        // guards.
        this.provinces = provinces != null ? provinces : new ArrayList<AreaMode>();
        this.cities = cities != null ? cities : new ArrayList<AreaMode>();
        View root = LayoutInflater.from(context).inflate(R.layout.popup_city, null);
        ListView provinceList = (ListView) root.findViewById(R.id.city_province_list);
        ListView cityList = (ListView) root.findViewById(R.id.city_city_list);

        List<String> provinceNames = new ArrayList<>();
        for (AreaMode area : this.provinces) {
            provinceNames.add(area.getName());
        }
        provinceList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        provinceList.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_activated_1, provinceNames));
        // The adapter wraps cityNames itself, so showCities can refill that list in place and then
        // only needs notifyDataSetChanged.
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cityNames);
        cityList.setAdapter(cityAdapter);
        // With no provinces nothing is checked and province stays null. The right list then stays
        // empty, so no city tap can reach province.
        if (!this.provinces.isEmpty()) {
            // Checking row 0 makes the activated layout highlight it, matching the province that
            // showCities(0) chooses.
            provinceList.setItemChecked(0, true);
            showCities(0);
        }
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownCities, which lines up row for row with cityNames because
                // showCities fills both in the same loop.
                DoctorListActivity.getInstance().setCityID(province.getId(),
                        shownCities.get(position).getId());
                dismiss();
            }
        });
        // The root receives touches that fall outside the two lists.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    DoctorListActivity.getInstance().switchIndex();
                }
                // Returning true consumes the whole gesture, so DOWN and MOVE do nothing and the
                // popup closes once, on ACTION_UP.
                return true;
            }
        });

        setContentView(root);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0xB0 alpha is about 69% opaque black, which dims the screen behind the lists.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    private void showCities(int position) {
        province = provinces.get(position);
        shownCities.clear();
        cityNames.clear();
        for (AreaMode city : cities) {
            // A province with a null id shows no cities. Ids match by equals, so a city's parentid
            // must have the same type and value as the province id.
            if (province.getId() != null && province.getId().equals(city.getParentid())) {
                shownCities.add(city);
                cityNames.add(city.getName());
            }
        }
        cityAdapter.notifyDataSetChanged();
    }
}
