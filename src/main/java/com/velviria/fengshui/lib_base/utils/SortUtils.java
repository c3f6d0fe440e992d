/*
 * Sorts a list in place by the text of one named field. The field is read by reflection and
 * compared with a Simplified Chinese Collator. The method returns the same list, or null if the
 * sort itself throws.
 */
package com.velviria.fengshui.lib_base.utils;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 排序（公有排序方法）
 */

public class SortUtils{

    public static <T> List<T> sortByField(List<T> list, final String fieldName) {
        try {
            Collections.sort(list, new Comparator<T>() {
                @Override
                public int compare(T t1, T t2) {
                    try {
                        // getDeclaredField finds only fields declared on the object's own class,
                        // not inherited ones. A missing field, or a null value reaching
                        // toString(), is logged and the pair is treated as equal.
                        Field f1 = t1.getClass().getDeclaredField(fieldName);
                        f1.setAccessible(true);
                        String s1 = f1.get(t1).toString();

                        Field f2 = t2.getClass().getDeclaredField(fieldName);
                        f2.setAccessible(true);
                        String s2 = f2.get(t2).toString();

                        // Values compare as text, so numbers sort character by character; for
                        // example, 10 comes before 9.
                        return Collator.getInstance(Locale.SIMPLIFIED_CHINESE).compare(s1, s2); //使用 JAVA 自带的中文排序
                    } catch (Exception e) {
                        System.out.println("排序失败，具体失败原因为：" + e.getLocalizedMessage());
                    }
                    return 0;
                }
            });
            return list;//返回结果集
        } catch (Exception e) {
            System.out.println("排序失败，原因：" + e.getLocalizedMessage());
        }
        return null;//返回空
    }
}
