/*
 * Maps numeric spec ids to Android string resources so that spec names can be shown in the
 * device's language. A single static table is filled once when the class loads, and get reads from
 * it without changing it. The keys are plain longs with no ordering or range rule, so an id with
 * no entry simply has no translation. SpecValue calls get and falls back to the server-supplied
 * name when it returns null.
 */
package com.renvimex.motolife.catalog.model;

import android.content.Context;

import com.renvimex.motolife.R;

import java.util.HashMap;

/**
 * Holds only static state and a static lookup method.
 */
public class SpecTranslation {

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass and runs the put calls in
     * its instance initialiser while the class loads. The shown code never writes to the map after
     * that. Each value is an R.string id, not text, so the text comes from the resource set for
     * the current configuration.
     */
    private final static HashMap<Long, Integer> translations = new HashMap<Long, Integer>() {{
        put(2L, R.string.spec_displacement_cc);
        put(8L, R.string.spec_country);
        put(15L, R.string.spec_country_of_manufacture);
        put(32L, R.string.spec_class);
        put(43L, R.string.spec_cylinders);
        put(55L, R.string.spec_valves);
        put(82L, R.string.spec_bore_and_stroke_mm);
        put(113L, R.string.spec_fuel_system);
        put(130L, R.string.spec_compression_ratio);
        put(148L, R.string.spec_cylinder_arrangement);
        put(167L, R.string.spec_cooling_system);
        put(187L, R.string.spec_starting_system);
        put(209L, R.string.spec_engine_power_hp_at_rpm_min);
        put(256L, R.string.spec_lubrication_system);
        put(281L, R.string.spec_maximum_torque_nm_rpc);
        put(307L, R.string.spec_miscellaneous);
        put(334L, R.string.spec_transmission);
        put(336L, R.string.spec_speed_transmission);
        put(364L, R.string.spec_wheel_drive);
        put(394L, R.string.spec_length_mm);
        put(425L, R.string.spec_width_mm);
        put(457L, R.string.spec_height_mm);
        put(490L, R.string.spec_seat_height_mm);
        put(559L, R.string.spec_ground_clearance_mm);
        put(595L, R.string.spec_weight_kg);
        put(632L, R.string.spec_fuel_tank_capacity_l);
        put(670L, R.string.spec_front_suspension_system);
        put(709L, R.string.spec_rear_suspension_system);
        put(749L, R.string.spec_front_suspension_movement_mm);
        put(790L, R.string.spec_rear_suspension_movement_mm);
        put(832L, R.string.spec_front_brake);
        put(876L, R.string.spec_rear_brake_system);
        put(922L, R.string.spec_front_tire_size);
        put(969L, R.string.spec_rear_tire_size);
        put(1017L, R.string.spec_max_speed_km_h);
        put(1066L, R.string.spec_acceleration_0_100_km_h_s);
        put(1165L, R.string.spec_fuel_consumption_l_100km);
        put(1216L, R.string.spec_motor_oil_capacity_l);
        put(1268L, R.string.spec_frame_type);
        put(1321L, R.string.spec_frame_material);
        put(1911L, R.string.spec_fuel_control);
        put(1966L, R.string.spec_ignition);
        put(2022L, R.string.spec_front_brakes_diameter_mm);
        put(2079L, R.string.spec_rear_brakes_diameter_mm);
        put(2137L, R.string.spec_modifications_compared_to_previous_model);
        put(2254L, R.string.spec_valves_per_cylinder);
        put(2314L, R.string.spec_power_weight_ratio_hp_kg);
        put(2435L, R.string.spec_greenhouse_gases);
        put(2499L, R.string.spec_rake_fork_angle);
        put(2562L, R.string.spec_dry_weight_kg);
        put(2626L, R.string.spec_color_options);
        put(2694L, R.string.spec_electrical);
        put(2763L, R.string.spec_exhaust_system);
        put(2833L, R.string.spec_instruments);
        put(2904L, R.string.spec_driveline);
        put(2976L, R.string.spec_light);
        // From 39216 on, the paired resource names carry imperial units (in, lb, mph, gal, qt)
        // where the earlier keys carry metric ones. There is no key 39226, so get returns null for
        // that id.
        put(39216L, R.string.spec_displacement_cu_in);
        put(39217L, R.string.spec_bore_and_stroke_in);
        put(39218L, R.string.spec_engine_power_hp);
        put(39219L, R.string.spec_engine_power_kW);
        put(39220L, R.string.spec_maximum_torque_nm);
        put(39221L, R.string.spec_maximum_torque_ft_lb);
        put(39222L, R.string.spec_length_in);
        put(39223L, R.string.spec_width_in);
        put(39224L, R.string.spec_height_in);
        put(39225L, R.string.spec_seat_height_in);
        put(39227L, R.string.spec_ground_clearance_in);
        put(39228L, R.string.spec_weight_lb);
        put(39229L, R.string.spec_fuel_tank_capacity_gal);
        put(39230L, R.string.spec_front_suspension_movement_in);
        put(39231L, R.string.spec_rear_suspension_movement_in);
        put(39232L, R.string.spec_max_speed_mph);
        put(39233L, R.string.spec_acceleration_0_60_mph_s);
        put(39234L, R.string.spec_fuel_consumption_mpg);
        put(39235L, R.string.spec_motor_oil_capacity_qt);
        put(39236L, R.string.spec_front_brakes_diameter_in);
        put(39237L, R.string.spec_rear_brakes_diameter_in);
        put(39238L, R.string.spec_power_weight_ratio_hp_lb);
        // These two keys sit outside the consecutive 39216–39238 run but follow the same pattern
        // of id to resource.
        put(49140L, R.string.spec_dry_weight_lb);
        put(50223L, R.string.spec_abs);
    }};


    /**
     * Returns the localized label for a spec id, or null when the id has no entry.
     */
    public static String get(Context context, long specId) {
        // containsKey is checked first because get on a missing key returns null, and unboxing
        // that null for getString would throw. For example, get(ctx, 43) returns the text of
        // R.string.spec_cylinders, while get(ctx, 3) returns null.
        return translations.containsKey(specId) ? context.getString(translations.get(specId)) : null;
    }

}
