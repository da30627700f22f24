/*
 * Shows short Toasts through the application context MainApp.theApp. Overloads accept a String, an
 * Integer or any Object, and each is converted to text first.
 */
package com.jaltalia.fooddiscuss.utils;

import android.widget.Toast;

import com.jaltalia.fooddiscuss.MainApp;

/**
 * Toast显示的工具类
 */
public class T {

    public static void show(String text){
        Toast.makeText(MainApp.theApp, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Integer text){
        // A null Integer goes through String.valueOf(Object) and is shown as "null".
        Toast.makeText(MainApp.theApp, String.valueOf(text), Toast.LENGTH_SHORT).show();
    }

    public static void show(Object text){
        // A null argument makes toString throw a NullPointerException.
        Toast.makeText(MainApp.theApp, text.toString(), Toast.LENGTH_SHORT).show();
    }
}
