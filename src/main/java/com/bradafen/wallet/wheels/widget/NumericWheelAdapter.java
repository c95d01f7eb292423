/*
 * Maps index i to minValue + i, formatted if a format is set, and derives the count and the widest
 * text from the two bounds alone.
 */
package com.bradafen.wallet.wheels.widget;

/**
 * The numbers minValue..maxValue as wheel items, written with an optional String.format format
 * (e.g. "%02d" gives 01, 02 ...).
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // For example, 1..12 gives 12 items; a maxValue below minValue gives 0.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Counts only the digits of the larger magnitude, plus one for a minus sign, and ignores
        // format. For example, -5..12 gives 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}
