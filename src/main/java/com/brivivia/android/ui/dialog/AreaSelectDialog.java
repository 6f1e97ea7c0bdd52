/*
 * A full-width dialog anchored to the bottom, with two linked NumberPickers for province and city,
 * filled from AppConfig.provinceList and AppConfig.cityMap. Every province change rebuilds the
 * city wheel through showCities and moves it to the first city. Confirm reads both wheels back
 * into names, dismisses, then hands them to onAreaSelectListener.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.brivivia.android.R;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

/**
 * 选择省份和城市，数据取自 AppConfig.provinceList / cityMap（打开前需已加载）
 */
public class AreaSelectDialog extends Dialog {

    public interface OnAreaSelectListener {
        void onAreaSelected(String province, String city);
    }

    public final NumberPicker npProvince;
    public final NumberPicker npCity;
    public OnAreaSelectListener onAreaSelectListener;

    /**
     * @param province 预选的省份，不在列表中时选第一个
     * @param city     预选的城市，不在列表中时选第一个
     */
    public AreaSelectDialog(Activity activity, String province, String city) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_area_select);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        npProvince = findViewById(R.id.np_province);
        npCity = findViewById(R.id.np_city);

        // A null province list is treated as empty, so the picker still gets a valid range.
        List<String> provinces = AppConfig.provinceList == null ? new ArrayList<String>() : AppConfig.provinceList;
        // Displayed values are cleared before the range changes, so the old name array is never
        // indexed with a new, possibly larger range.
        npProvince.setDisplayedValues(null);
        npProvince.setMinValue(0);
        npProvince.setMaxValue(Math.max(0, provinces.size() - 1));
        // An empty list still needs one entry for the single value 0, so a blank name is shown.
        npProvince.setDisplayedValues(provinces.isEmpty() ? new String[]{""} : provinces.toArray(new String[0]));
        npProvince.setWrapSelectorWheel(false);
        // indexOf gives -1 for a missing or null province, and Math.max turns that into the first
        // entry; e.g. "B" in [A, B, C] selects index 1.
        npProvince.setValue(Math.max(0, provinces.indexOf(province)));
        // This must come after setValue above, because showCities reads the selected province from
        // npProvince.
        showCities(city);
        npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passing null selects the first city of the new province.
                showCities(null);
            }
        });

        findViewById(R.id.tv_area_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_area_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedProvince = getSelectedProvince();
                List<String> cities = getCities(selectedProvince);
                // An empty city list leaves only the blank wheel entry, so "" is reported instead
                // of indexing into the list.
                String selectedCity = cities.isEmpty() ? "" : cities.get(npCity.getValue());
                dismiss();
                // With no provinces loaded nothing is reported, but the dialog still closes.
                if (onAreaSelectListener != null && selectedProvince != null) {
                    onAreaSelectListener.onAreaSelected(selectedProvince, selectedCity);
                }
            }
        });
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.onAreaSelectListener = listener;
    }

    private String getSelectedProvince() {
        List<String> provinces = AppConfig.provinceList;
        if (provinces == null || provinces.isEmpty()) {
            return null;
        }
        // The wheel value equals the list index, because the range was set to 0..size-1 from this
        // same list.
        return provinces.get(npProvince.getValue());
    }

    private List<String> getCities(String province) {
        // A missing province, a missing map or no entry for the province all yield an empty list,
        // never null.
        List<String> cities = province == null || AppConfig.cityMap == null ? null : AppConfig.cityMap.get(province);
        return cities == null ? new ArrayList<String>() : cities;
    }

    /**
     * 按当前省份刷新城市列表，选中 city（不在列表中时选第一个）
     */
    private void showCities(String city) {
        List<String> cities = getCities(getSelectedProvince());
        npCity.setDisplayedValues(null);
        npCity.setMinValue(0);
        npCity.setMaxValue(Math.max(0, cities.size() - 1));
        npCity.setDisplayedValues(cities.isEmpty() ? new String[]{""} : cities.toArray(new String[0]));
        npCity.setWrapSelectorWheel(false);
        // A null city picks index 0 directly, and an unknown city also lands on 0 through
        // Math.max.
        npCity.setValue(Math.max(0, city == null ? 0 : cities.indexOf(city)));
    }
}
