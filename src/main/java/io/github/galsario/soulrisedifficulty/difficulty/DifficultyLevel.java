/*
 * Names the four base difficulty tiers, with a lowercase id and a capitalized display name for
 * each.
 */
package io.github.galsario.soulrisedifficulty.difficulty;

import java.util.Locale;

public enum DifficultyLevel {
    EASY,
    NORMAL,
    HIGH,
    EXTREME;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String displayName() {
        return switch (this) {
            case EASY -> "Easy";
            case NORMAL -> "Normal";
            case HIGH -> "High";
            case EXTREME -> "Extreme";
        };
    }

    /**
     * Trims and ignores case, so " Extreme " gives EXTREME; null or unknown text such as "hard"
     * falls back to EASY.
     */
    public static DifficultyLevel parse(String value) {
        if (value == null) return EASY;
        try {
            return valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return EASY;
        }
    }
}
