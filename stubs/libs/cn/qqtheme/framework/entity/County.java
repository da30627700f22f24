// Stand-in for AndroidPicker (not served by any registry): a county.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
