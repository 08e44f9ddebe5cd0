/*
 * Keeps one shared, lazily filled list of crop ratios and hands out copies with the ratio that
 * matches the saved preference moved to the front.
 */
package com.bravaDex.filtergrid;

import com.bravaDex.filtergrid.model.AspectRatio;
import com.bravaDex.filtergrid.prefs.FirstRunPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop ratios, in the order of the crop screen's radio buttons, with the saved one first.
 */
public class AspectRatios {
    private static final List<AspectRatio> RATIOS = new ArrayList<>();

    public static synchronized void init() {
        // Together with synchronized, this keeps repeated or concurrent calls from adding the five
        // ratios twice.
        if (RATIOS.isEmpty()) {
            RATIOS.add(new AspectRatio(1, 1, 1080, 1080));
            RATIOS.add(new AspectRatio(4, 3, 1080, 810));
            RATIOS.add(new AspectRatio(3, 4, 810, 1080));
            RATIOS.add(new AspectRatio(16, 9, 1080, 608));
            RATIOS.add(new AspectRatio(9, 16, 608, 1080));
        }
    }

    public static List<AspectRatio> loadRatios(FirstRunPrefs prefs) {
        init();
        // A copy, so moving an entry never reorders the shared list.
        List<AspectRatio> ratios = new ArrayList<>(RATIOS);
        String saved = prefs.getRatio();
        for (int i = 0; i < ratios.size(); i++) {
            // Matches on toString, "x:y": a saved "16:9" gives 16:9, 1:1, 4:3, 3:4, 9:16, while a
            // null or unknown value leaves the order unchanged.
            if (ratios.get(i).toString().equals(saved)) {
                ratios.add(0, ratios.remove(i));
            }
        }
        return ratios;
    }
}
