/*
 * Defines the Forge config spec for enemy-side difficulty scaling and reads it back as percents
 * and multipliers. The static initializer registers health and damage percents for each
 * DifficultyLevel, then a "coop" section with an enable flag, encounter radii and per-party-size
 * percents for ordinary health, boss health and damage, and builds SPEC last. Accessors map a
 * level, or a party size clamped to 1–4, onto one stored percent and divide by 100 for
 * multipliers. The setters write one level's value and save the spec.
 */
package io.github.galsario.soulrisedifficulty.difficulty;

import net.minecraftforge.common.ForgeConfigSpec;

public final class DifficultyConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * One health and one damage handle per level, each stored under a section whose name matches
     * DifficultyLevel.id(), e.g. easy.healthPercent.
     */
    private static final ForgeConfigSpec.IntValue EASY_HEALTH;
    private static final ForgeConfigSpec.IntValue EASY_DAMAGE;
    private static final ForgeConfigSpec.IntValue NORMAL_HEALTH;
    private static final ForgeConfigSpec.IntValue NORMAL_DAMAGE;
    private static final ForgeConfigSpec.IntValue HIGH_HEALTH;
    private static final ForgeConfigSpec.IntValue HIGH_DAMAGE;
    private static final ForgeConfigSpec.IntValue EXTREME_HEALTH;
    private static final ForgeConfigSpec.IntValue EXTREME_DAMAGE;

    /**
     * These live under "coop"; the three percent groups nest one level deeper, e.g.
     * coop.bossHealth.players3.
     */
    private static final ForgeConfigSpec.BooleanValue COOP_ENABLED;
    private static final ForgeConfigSpec.IntValue COOP_ORDINARY_HEALTH_2;
    private static final ForgeConfigSpec.IntValue COOP_ORDINARY_HEALTH_3;
    private static final ForgeConfigSpec.IntValue COOP_ORDINARY_HEALTH_4;
    private static final ForgeConfigSpec.IntValue COOP_BOSS_HEALTH_2;
    private static final ForgeConfigSpec.IntValue COOP_BOSS_HEALTH_3;
    private static final ForgeConfigSpec.IntValue COOP_BOSS_HEALTH_4;
    private static final ForgeConfigSpec.IntValue COOP_DAMAGE_2;
    private static final ForgeConfigSpec.IntValue COOP_DAMAGE_3;
    private static final ForgeConfigSpec.IntValue COOP_DAMAGE_4;
    private static final ForgeConfigSpec.IntValue COOP_ORDINARY_RADIUS;
    private static final ForgeConfigSpec.IntValue COOP_BOSS_RADIUS;

    static {
        // Each push must be matched by a pop before build(), or later keys would land inside the
        // wrong section; definePercent pops its own section, so every level call leaves the
        // builder back at the root.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("SoulRise enemy-side difficulty scaling.",
                "Base difficulty and co-op multipliers combine multiplicatively.",
                "Health scales hostile MAX_HEALTH. Damage scales final hostile damage dealt to players after armor/protection/class mitigation.");

        // Minimum 1 lets a level go below native, e.g. 50 halves health, but never to zero or
        // negative.
        EASY_HEALTH = definePercent(builder, "easy", "healthPercent", 100, 1);
        EASY_DAMAGE = definePercent(builder, "easy", "damagePercent", 100, 1);
        NORMAL_HEALTH = definePercent(builder, "normal", "healthPercent", 125, 1);
        NORMAL_DAMAGE = definePercent(builder, "normal", "damagePercent", 125, 1);
        HIGH_HEALTH = definePercent(builder, "high", "healthPercent", 150, 1);
        HIGH_DAMAGE = definePercent(builder, "high", "damagePercent", 150, 1);
        EXTREME_HEALTH = definePercent(builder, "extreme", "healthPercent", 200, 1);
        EXTREME_DAMAGE = definePercent(builder, "extreme", "damagePercent", 175, 1);

        // Closed by the final pop just before build().
        builder.push("coop");
        builder.comment("Adaptive co-op scaling counts nearby active Survival/Adventure players only.",
                "The largest party size observed by a hostile is sticky for that hostile's lifetime, so players cannot lower boss HP by walking away or disconnecting.",
                "HP carries most of the co-op difficulty increase; damage rises deliberately slower to avoid turning higher base difficulties into one-shot modes.");
        COOP_ENABLED = builder.define("enabled", true);
        COOP_ORDINARY_RADIUS = builder.comment("Encounter radius in blocks for ordinary hostile mobs.")
                .defineInRange("ordinaryRadiusBlocks", 48, 8, 256);
        COOP_BOSS_RADIUS = builder.comment("Encounter radius in blocks for SoulRise progression/side bosses.")
                .defineInRange("bossRadiusBlocks", 64, 8, 256);

        // Party sizes map to keys players2..players4; a single player needs no entry because the
        // co-op accessors return 100 for it.
        builder.push("ordinaryHealth");
        COOP_ORDINARY_HEALTH_2 = defineFlatPercent(builder, "players2", 115);
        COOP_ORDINARY_HEALTH_3 = defineFlatPercent(builder, "players3", 127);
        COOP_ORDINARY_HEALTH_4 = defineFlatPercent(builder, "players4", 142);
        builder.pop();
        builder.push("bossHealth");
        COOP_BOSS_HEALTH_2 = defineFlatPercent(builder, "players2", 120);
        COOP_BOSS_HEALTH_3 = defineFlatPercent(builder, "players3", 130);
        COOP_BOSS_HEALTH_4 = defineFlatPercent(builder, "players4", 150);
        builder.pop();
        builder.push("damage");
        COOP_DAMAGE_2 = defineFlatPercent(builder, "players2", 106);
        COOP_DAMAGE_3 = defineFlatPercent(builder, "players3", 110);
        COOP_DAMAGE_4 = defineFlatPercent(builder, "players4", 114);
        builder.pop();
        builder.pop();

        SPEC = builder.build();
    }

    private DifficultyConfig() {}

    /**
     * Pushes the level section, defines one key capped at 1000 percent, and pops, so calls can
     * follow one another without extra push/pop at the call site.
     */
    private static ForgeConfigSpec.IntValue definePercent(ForgeConfigSpec.Builder builder, String section, String key, int defaultValue, int minimum) {
        builder.push(section);
        ForgeConfigSpec.IntValue value = builder.comment("Percent of native baseline. 100 = unchanged.")
                .defineInRange(key, defaultValue, minimum, 1000);
        builder.pop();
        return value;
    }

    /**
     * The floor of 100 means co-op values can only raise stats above the chosen difficulty, never
     * lower them.
     */
    private static ForgeConfigSpec.IntValue defineFlatPercent(ForgeConfigSpec.Builder builder, String key, int defaultValue) {
        return builder.comment("Percent of the selected difficulty baseline. 100 = no extra co-op scaling.")
                .defineInRange(key, defaultValue, 100, 1000);
    }

    /**
     * The switch covers every constant, so no default branch is needed; a null level throws
     * NullPointerException.
     */
    public static int healthPercent(DifficultyLevel level) {
        return switch (level) {
            case EASY -> EASY_HEALTH.get();
            case NORMAL -> NORMAL_HEALTH.get();
            case HIGH -> HIGH_HEALTH.get();
            case EXTREME -> EXTREME_HEALTH.get();
        };
    }

    public static int damagePercent(DifficultyLevel level) {
        return switch (level) {
            case EASY -> EASY_DAMAGE.get();
            case NORMAL -> NORMAL_DAMAGE.get();
            case HIGH -> HIGH_DAMAGE.get();
            case EXTREME -> EXTREME_DAMAGE.get();
        };
    }

    /**
     * Example: the NORMAL default of 125 gives 1.25.
     */
    public static double healthMultiplier(DifficultyLevel level) {
        return healthPercent(level) / 100.0D;
    }

    /**
     * Float rather than double; the EXTREME default of 175 gives 1.75.
     */
    public static float damageMultiplier(DifficultyLevel level) {
        return damagePercent(level) / 100.0F;
    }

    public static boolean coopEnabled() {
        return COOP_ENABLED.get();
    }

    public static int coopHealthPercent(boolean boss, int partySize) {
        // Out-of-range sizes clamp: 0 or negative becomes 1 and returns 100, while 7 becomes 4 and
        // uses the players4 value. With co-op disabled every size returns 100.
        int clamped = Math.max(1, Math.min(4, partySize));
        if (clamped <= 1 || !coopEnabled()) return 100;
        // Bosses use a separate table: with defaults a party of 3 gives 130 for a boss but 127 for
        // an ordinary mob.
        if (boss) {
            return switch (clamped) {
                case 2 -> COOP_BOSS_HEALTH_2.get();
                case 3 -> COOP_BOSS_HEALTH_3.get();
                default -> COOP_BOSS_HEALTH_4.get();
            };
        }
        return switch (clamped) {
            case 2 -> COOP_ORDINARY_HEALTH_2.get();
            case 3 -> COOP_ORDINARY_HEALTH_3.get();
            default -> COOP_ORDINARY_HEALTH_4.get();
        };
    }

    /**
     * One damage table serves bosses and ordinary mobs alike; the same clamping and disabled-co-op
     * rules as for health apply.
     */
    public static int coopDamagePercent(int partySize) {
        int clamped = Math.max(1, Math.min(4, partySize));
        if (clamped <= 1 || !coopEnabled()) return 100;
        return switch (clamped) {
            case 2 -> COOP_DAMAGE_2.get();
            case 3 -> COOP_DAMAGE_3.get();
            default -> COOP_DAMAGE_4.get();
        };
    }

    /**
     * Example: boss with partySize 4 at defaults gives 150, so 1.5.
     */
    public static double coopHealthMultiplier(boolean boss, int partySize) {
        return coopHealthPercent(boss, partySize) / 100.0D;
    }

    public static float coopDamageMultiplier(int partySize) {
        return coopDamagePercent(partySize) / 100.0F;
    }

    /**
     * Defaults are 64 blocks for bosses and 48 for ordinary mobs, each limited to 8–256.
     */
    public static int coopRadiusBlocks(boolean boss) {
        return boss ? COOP_BOSS_RADIUS.get() : COOP_ORDINARY_RADIUS.get();
    }

    /**
     * The new value is used by later healthPercent calls, and save() writes the spec out so it
     * persists.
     */
    public static void setHealthPercent(DifficultyLevel level, int percent) {
        healthValue(level).set(percent);
        SPEC.save();
    }

    public static void setDamagePercent(DifficultyLevel level, int percent) {
        damageValue(level).set(percent);
        SPEC.save();
    }

    /**
     * Returns the handle itself rather than its value so the setters can write through it.
     */
    private static ForgeConfigSpec.IntValue healthValue(DifficultyLevel level) {
        return switch (level) {
            case EASY -> EASY_HEALTH;
            case NORMAL -> NORMAL_HEALTH;
            case HIGH -> HIGH_HEALTH;
            case EXTREME -> EXTREME_HEALTH;
        };
    }

    private static ForgeConfigSpec.IntValue damageValue(DifficultyLevel level) {
        return switch (level) {
            case EASY -> EASY_DAMAGE;
            case NORMAL -> NORMAL_DAMAGE;
            case HIGH -> HIGH_DAMAGE;
            case EXTREME -> EXTREME_DAMAGE;
        };
    }
}
