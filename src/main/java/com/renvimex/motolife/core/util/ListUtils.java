/*
 * Small collection helpers: turning a list of ContentValues into an array, and joining items into
 * one string.
 */
package com.renvimex.motolife.core.util;

import android.content.ContentValues;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    /**
     * A correctly sized array lets toArray fill it in place, keeping the list order.
     */
    public static ContentValues[] toContentValuesArray(List<ContentValues> batchOperations) {
        return batchOperations.toArray(new ContentValues[batchOperations.size()]);
    }

    public static String join(String[] args, String separator) {
        return join(Arrays.asList(args), separator);
    }

    /**
     * A null list gives null and an empty one gives "". Each item goes through String.valueOf, so
     * a null item prints as "null". The separator goes only between items: [a, b, c] with ", "
     * gives "a, b, c".
     */
    public static String join(List list, String separator) {
        if (list == null) return null;
        final int size = list.size();
        if (size == 0) return "";

        final StringBuilder builder = new StringBuilder();
        int i = 0;
        for (Object o : list) {
            i++;
            builder.append(String.valueOf(o));
            if (i < size) {
                builder.append(separator);
            }
        }

        return builder.toString();
    }

}
