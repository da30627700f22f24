// Stand-in for AndroidPicker (not served by any registry): the common part of a province, city or county as
// fastjson reads it from city.json (only the name is used).
package cn.qqtheme.framework.entity;

public class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
