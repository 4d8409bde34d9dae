package com.daldevex.harmony.processplugs.automanager.reports;

/**
 * Report row title that hashes to its position. Small positions then fall into a HashMap's
 * buckets in order, so a HashMap keyed by these lists its rows 1, 2, 3... as numbered. Two titles
 * are equal when both text and position match.
 */
public class LinearHash {

    private final String key;
    private final int position;

    public LinearHash(String key, int position) {
        this.key = key;
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearHash)) {
            return false;
        }
        LinearHash other = (LinearHash) obj;
        return position == other.position && (key == null ? other.key == null : key.equals(other.key));
    }
}
