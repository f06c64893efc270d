package app.adapter;

import java.util.Map;

import app.model.CodeHolder;

/**
 * Looks up a per-type number (a section's row count or how many rows it shows) for a row.
 */
class ItemMapUtil {

    static Integer get(CodeHolder item, Map<Integer, Integer> counts) {
        return counts.get(item.getCode());
    }
}
