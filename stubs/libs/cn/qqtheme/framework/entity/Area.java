package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker (not served by any registry): the common part of a province, city or county as
 * fastjson reads it from city.json.
 */
public class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
