/*
 * Formats a distance for list display after dividing by 1000, using fewer decimals as the value
 * grows: a whole number from 100, one decimal from 10, two below.
 */
package com.renvimex.motolife.core.util;

import java.text.DecimalFormat;

public class DistanceFormatUtil {

    private static final double MILES_IN_KM_KOEF = 0.621371192;

    public static String formatDistanceForList(double distanceRaw, boolean isMetric) {

        // Example: 12345 metric gives 12.345 → "12.3"; imperial gives 12345 × 0.6214 / 1000 ≈ 7.67
        // → "7.67". The decimal separator follows the default locale.
        double distance = isMetric ? distanceRaw : distanceRaw * MILES_IN_KM_KOEF;

        String formattedDistance;

        distance /= 1000;

        if (distance >= 100) {

            formattedDistance = String.valueOf(Math.round(distance));

        } else if (distance >= 10) {

            formattedDistance = new DecimalFormat("##.#").format(distance);

        } else {

            formattedDistance = new DecimalFormat("#.##").format(distance);
        }

        return formattedDistance;
    }

}
