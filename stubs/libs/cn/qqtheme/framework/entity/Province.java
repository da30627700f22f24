package cn.qqtheme.framework.entity;

import java.util.List;

/**
 * Stand-in for AndroidPicker (not served by any registry): a province with its cities.
 */
public class Province extends Area {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
