/*
 * Turns resource names into integer ids at runtime, either through Resources.getIdentifier in the
 * context's own package or by reflecting on a generated R inner class. Both paths yield 0 when the
 * name is not found, so callers that pass the result on must expect that value.
 */
package com.bradafen.baselib.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 说明：根据控件名称(R.drawable.xxxxx)，得到该resource的id
 *
 */
public class ResourceUtils {

    public static int getRFieldId(String R_Name, String tag, String field) {
        int result = 0;
        Class stringClass;
        try {
            // For example, R_Name "com.example" with tag "layout" loads class com.example.R$layout
            // and then reads the static int field named by field; for a static field, getInt
            // ignores the object passed to it.
            stringClass = Class.forName(R_Name + ".R$" + tag);
            Field fieldName = stringClass.getField(field);
            result = fieldName.getInt(stringClass);
        } catch (Exception e) {
            AppLogger.error("Error", "缺少" + field + "文件!");
            e.printStackTrace();
        }
        return result;
    }

    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getViewId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String colorName){
        return context.getResources().getIdentifier(colorName,"color",context.getPackageName());
    }
    public static int getAnimId(Context context, String AnimName){
        return context.getResources().getIdentifier(AnimName,"anim",context.getPackageName());
    }
    public static int getDimenId(Context context, String DimenName) {
        return context.getResources().getIdentifier(DimenName, "dimen", context.getPackageName());
    }
}
