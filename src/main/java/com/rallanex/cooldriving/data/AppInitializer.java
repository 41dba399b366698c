/*
 * Builds carSpecs once, at class load: thirty equal specs that CarStats.setModel indexes, so
 * models run 0 to 29.
 */
package com.rallanex.cooldriving.data;

public class AppInitializer {
    /**
     * One spec per car model, indexed like Assets.carModels. The models share one size.
     */
    public static final CarSpec[] carSpecs = new CarSpec[30];

    static {
        for (int i = 0; i < carSpecs.length; i++) {
            carSpecs[i] = new CarSpec(1.8f, 4.4f, 0.375f, 1.35f, 1.35f);
        }
    }
}
