package com.bradafen.wallet.utils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans by one of their fields, read by reflection (the field's declared name).
 */
public class ListSortUtils {

    /**
     * Sorts in place by the named field, compared as Comparable (strings compare as text, so
     * yyyyMMddHHmmss times sort by time). Beans whose field is null go last either way.
     */
    public static <T> void sortByField(List<T> list, final String fieldName, final boolean ascending) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(T a, T b) {
                Comparable va = (Comparable) read(a, fieldName);
                Comparable vb = (Comparable) read(b, fieldName);
                if (va == null && vb == null) {
                    return 0;
                }
                if (va == null) {
                    return 1;
                }
                if (vb == null) {
                    return -1;
                }
                int c = va.compareTo(vb);
                return ascending ? c : -c;
            }
        });
    }

    private static Object read(Object bean, String fieldName) {
        if (bean == null) {
            return null;
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
