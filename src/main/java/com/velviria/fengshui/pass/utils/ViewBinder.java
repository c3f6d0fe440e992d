/*
 * Fills View fields of an object by reflection. Each declared field whose type is a View gets the
 * view whose resource id name equals the field's name, found under rootView or else in the
 * activity. When a listener is given, every view found also gets it as click listener.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class ViewBinder {

    public static ViewBinder getInstance() {
        // Each call returns a new instance; it holds no state.
        return new ViewBinder();
    }

    /**
     * 根据rootView绑定rootObject中有绑定Id的控件
     */
    public void bindViews(Object rootObject, View rootView, View.OnClickListener l, Activity activity) {
        View view = null;
        Class<?> classes = rootObject.getClass();
        // Only fields declared by the object's own class are visited, not inherited ones.
        Field[] declaredFields = classes.getDeclaredFields();
        for (Field field : declaredFields) {

            try {
                // setAccessible lets private fields be written.
                field.setAccessible(true);
                if (!field.getType().isPrimitive()
                        && View.class.isAssignableFrom(field.getType())) {

                    // Field.toString ends with the qualified field name, so the text after the
                    // last dot is the simple name: "private android.widget.Button
                    // a.b.MainActivity.btnOk" gives btnOk.
                    String idStr = field.toString().substring(
                            field.toString().lastIndexOf(".") + 1);
                    // getIdentifier gives 0 for an unknown name, so findViewById finds nothing,
                    // and that null is still written into the field.
                    int viewId = activity.getResources().getIdentifier(
                            idStr, "id", activity.getPackageName());
                    if (rootView == null) {
                        view = activity.findViewById(viewId);
                    } else {
                        view = rootView.findViewById(viewId);
                    }
                    if (l != null && view != null) {
                        view.setOnClickListener(l);
                    }
                    field.set(rootObject, view);
                }
            } catch (IllegalAccessException e) {
                String reason = "reason:" + e.getLocalizedMessage();
                e.printStackTrace();
            }
        }
    }
}
