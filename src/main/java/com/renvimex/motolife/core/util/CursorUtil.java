/*
 * Reads typed values from the current row of a Cursor by column name. The shorter overloads
 * forward with a zero, false or null default. A default comes back only when the cursor has no
 * column of that name; a present column is always read from the current row.
 */
package com.renvimex.motolife.core.util;

import android.database.Cursor;

public class CursorUtil {

    public static String getString(final Cursor c, final String columnName) {
        return getString(c, columnName, null);
    }

    /**
     * getColumnIndex returns -1 for an unknown name, which the negative check catches. The cursor
     * must already be positioned on a row for the read to succeed.
     */
    public static String getString(final Cursor c, final String columnName, final String defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getString(columnIndex);
    }

    public static int getInt(final Cursor c, final String columnName) {
        return getInt(c, columnName, 0);
    }

    public static int getInt(final Cursor c, final String columnName, final int defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getInt(columnIndex);
    }

    public static long getLong(final Cursor c, final String columnName) {
        return getLong(c, columnName, 0);
    }

    public static long getLong(final Cursor c, final String columnName, final long defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getLong(columnIndex);
    }

    public static double getDouble(final Cursor c, final String columnName) {
        return getDouble(c, columnName, 0);
    }

    public static double getDouble(final Cursor c, final String columnName, final double defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getDouble(columnIndex);
    }

    public static float getFloat(final Cursor c, final String columnName) {
        return getFloat(c, columnName, 0F);
    }

    public static float getFloat(final Cursor c, final String columnName, final float defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getFloat(columnIndex);
    }

    public static boolean getBoolean(final Cursor c, final String columnName) {
        return getBoolean(c, columnName, false);
    }

    /**
     * Only a stored 1 reads as true; 0, 2 and -1 all read as false.
     */
    public static boolean getBoolean(final Cursor c, final String columnName, final boolean defaultValue) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return defaultValue;
        return c.getInt(columnIndex) == 1;
    }

    /**
     * Unlike the other getters this has no default overload; a missing column gives null.
     */
    public static byte[] getBlob(Cursor c, String columnName) {
        final int columnIndex = c.getColumnIndex(columnName);
        if (columnIndex < 0) return null;
        return c.getBlob(columnIndex);
    }

}
