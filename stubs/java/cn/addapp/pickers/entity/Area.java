package cn.addapp.pickers.entity;

/**
 * Stand-in for AndroidPicker's Area (not served by any registry here): a named area, the base
 * of {@link Province}, {@link City} and {@link County}.
 */
public abstract class Area {

    private final String areaName;

    protected Area(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
