package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker (not served by any registry): a county.
 */
public class County extends Area {
}
