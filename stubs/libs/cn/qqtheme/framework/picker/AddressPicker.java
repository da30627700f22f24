// Stand-in for AndroidPicker's AddressPicker (not served by any registry): only the members this app calls.
// A dialog with three linked columns (province, its cities, their counties) and a 确定 button.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {
    private Activity activity;
    private ArrayList<Province> provinces;
    private float provinceWeight, cityWeight, countyWeight;
    private String selectedProvince, selectedCity, selectedCounty;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provincePicker, cityPicker, countyPicker;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        this.provinceWeight = provinceWeight;
        this.cityWeight = cityWeight;
        this.countyWeight = countyWeight;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    /**
     * This builds the columns from Android's NumberPicker inside an AlertDialog, where
     * AndroidPicker draws its own wheel views.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        provincePicker = addColumn(layout, provinceWeight);
        cityPicker = addColumn(layout, cityWeight);
        countyPicker = addColumn(layout, countyWeight);
        fill(provincePicker, provinces, selectedProvince);
        fill(cityPicker, currentCities(), selectedCity);
        fill(countyPicker, currentCounties(), selectedCounty);
        // 省变了刷新市、区,市变了刷新区
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, currentCities(), selectedCity);
                fill(countyPicker, currentCounties(), selectedCounty);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyPicker, currentCounties(), selectedCounty);
            }
        });
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 数据未读出时没有可选项；city.json 里每个省、市至少有一项
                        if (provinces.isEmpty()) {
                            return;
                        }
                        City city = currentCities().get(cityPicker.getValue());
                        onAddressPickListener.onAddressPicked(provinces.get(provincePicker.getValue()), city,
                                city.getCounties().get(countyPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addColumn(LinearLayout layout, float weight) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private List<City> currentCities() {
        if (provinces.isEmpty()) {
            return new ArrayList<>();
        }
        return provinces.get(provincePicker.getValue()).getCities();
    }

    private List<County> currentCounties() {
        List<City> cities = currentCities();
        if (cities.isEmpty()) {
            return new ArrayList<>();
        }
        return cities.get(cityPicker.getValue()).getCounties();
    }

    /**
     * 填充一列,选中名字相同的一项(没有则第一项)
     */
    private void fill(NumberPicker picker, List<? extends Area> areas, String selectedName) {
        String[] names = new String[Math.max(areas.size(), 1)];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i].equals(selectedName)) {
                index = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }
}
