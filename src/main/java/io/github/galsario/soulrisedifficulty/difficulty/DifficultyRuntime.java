/*
 * Scales hostile mobs' maximum health and the damage they deal to players by a world-wide
 * difficulty level and a co-op party size. It also lets the server owner or operators choose the
 * level and tune its percents. Event handlers apply a max-health modifier when a hostile joins a
 * level, takes damage or hurts a player. The party size is counted from nearby players during
 * combat and kept in the mob's persistent data, so later reconciles reuse it. Level choices from
 * the client menu or the set command go through DifficultyState, rescale every loaded hostile and
 * push a state packet to each online player.
 */
package io.github.galsario.soulrisedifficulty.difficulty;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.galsario.soulrisedifficulty.network.DifficultyNetwork;
import io.github.galsario.soulrisedifficulty.network.DifficultyStatePacket;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soulrise_difficulty", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DifficultyRuntime {
    /**
     * A fixed identifier lets reconcileHealth find and remove its own earlier modifier before
     * adding a new one.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("e8cb1f3b-ad79-47cf-bc72-d1bf77205365");
    private static final String HEALTH_MODIFIER_NAME = "SoulRise difficulty health";
    /**
     * Key in each hostile's persistent data that holds the largest party size seen. A missing key
     * reads as 0, which storedPartySize clamps to 1.
     */
    private static final String COOP_PARTY_SIZE_KEY = "soulrise_difficulty_coop_party_size";
    /**
     * Entity types in this tag count as hostile even without being monsters, and they use the boss
     * co-op health rates and radius.
     */
    private static final TagKey<EntityType<?>> COOP_BOSS_TAG = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("soulrise_difficulty", "coop_bosses"));

    private DifficultyRuntime() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled. An owner or operator joining a world with no chosen
        // level gets the required menu; everyone else just receives the current state.
        if (event.getEntity() instanceof ServerPlayer player) {
            DifficultyState state = DifficultyState.get(player.m_284548_().m_7654_());
            if (!state.selected() && canManage(player)) {
                openPlayerMenu(player, true);
            } else {
                sendState(player, false, false, false, "");
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Uses the stored party size instead of counting players, so a hostile loaded back from
        // disk keeps the co-op scaling it earned. A new hostile has no stored size and gets party
        // size 1.
        if (event.getLevel() instanceof ServerLevel serverLevel && event.getEntity() instanceof LivingEntity living && isHostile(living)) {
            DifficultyLevel level = DifficultyState.get(serverLevel.m_7654_()).level();
            reconcileHealth(living, combinedHealthMultiplier(living, level, storedPartySize(living)));
        }
    }

    /**
     * LOW priority makes this run after handlers at higher priorities, so the multiplier scales
     * the amount they leave. Zero or negative damage is ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getAmount() <= 0.0F) {
            return;
        }
        LivingEntity target = event.getEntity();
        // A damaged hostile counts nearby players again and is rescaled, so players who join a
        // fight raise its maximum health while its current health fraction is kept.
        if (isHostile(target) && target.m_9236_() instanceof ServerLevel serverLevel) {
            DifficultyLevel level = DifficultyState.get(serverLevel.m_7654_()).level();
            int partySize = observePartySize(target);
            reconcileHealth(target, combinedHealthMultiplier(target, level, partySize));
        }
        // When a player is hit, the responsible hostile is rescaled too, then damage is multiplied
        // by the level rate times the co-op rate; for example 1.5 and 1.2 give 1.8, turning 10
        // damage into 18.
        if (target instanceof ServerPlayer player) {
            LivingEntity hostileCauser = resolveHostileCauser(event.getSource());
            if (hostileCauser == null) {
                return;
            }

            DifficultyLevel level = DifficultyState.get(player.m_284548_().m_7654_()).level();
            int partySize = observePartySize(hostileCauser);
            reconcileHealth(hostileCauser, combinedHealthMultiplier(hostileCauser, level, partySize));
            float multiplier = DifficultyConfig.damageMultiplier(level) * DifficultyConfig.coopDamageMultiplier(partySize);
            // A product within 0.0001 of 1 leaves the amount untouched.
            if (Math.abs(multiplier - 1.0F) > 0.0001F) {
                event.setAmount(event.getAmount() * multiplier);
            }
        }
    }

    /**
     * The menu, the selection and the level-change paths all gate on this; the refusal message
     * names the world owner or an operator.
     */
    public static boolean canManage(ServerPlayer player) {
        MinecraftServer server = player.m_284548_().m_7654_();
        return server.m_7779_(player.m_36316_()) || player.m_20310_(2);
    }

    public static void openPlayerMenu(ServerPlayer player, boolean required) {
        if (!canManage(player)) {
            sendState(player, false, false, false, "Only the world owner or an operator can change SoulRise difficulty.");
            return;
        }

        // The menu is marked mandatory only when the caller asks for it and no level has been
        // chosen yet, so the menu opened by the menu command is never forced.
        boolean mustChoose = required && !DifficultyState.get(player.m_284548_().m_7654_()).selected();
        sendState(player, true, mustChoose, false, "");
    }

    public static void handlePlayerSelection(ServerPlayer player, String levelId) {
        if (!canManage(player)) {
            sendState(player, false, false, false, "Only the world owner or an operator can change SoulRise difficulty.");
            return;
        }

        DifficultyLevel level = null;
        // A null id is treated as empty text; otherwise surrounding spaces and letter case in the
        // client's string do not affect matching.
        String normalized = levelId == null ? "" : levelId.trim().toLowerCase(Locale.ROOT);
        for (DifficultyLevel candidate : DifficultyLevel.values()) {
            if (candidate.id().equals(normalized)) {
                level = candidate;
                break;
            }
        }

        // An unknown id leaves the level unchanged and reopens the menu, required again if nothing
        // is selected yet.
        if (level == null) {
            sendState(player, true, !DifficultyState.get(player.m_284548_().m_7654_()).selected(), false, "Unknown difficulty.");
            return;
        }

        // Passing true sends the close flag to every online player along with the confirmation
        // message.
        applyDifficulty(player.m_284548_().m_7654_(), level, "Difficulty set to " + level.displayName() + ".", true);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        registerCommands(event.getDispatcher());
    }

    private static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The whole tree needs permission level 2. The bare command and status print settings, set
        // switches the level and rescales enemies, and tune changes one level's health or damage
        // percent.
        dispatcher.register(Commands.m_82127_("soulrise_difficulty")
                .requires(source -> source.m_6761_(2))
                .executes(context -> printStatus(context.getSource()))
                .then(Commands.m_82127_("status").executes(context -> printStatus(context.getSource())))
                .then(Commands.m_82127_("menu").executes(context -> openCommandMenu(context.getSource())))
                .then(Commands.m_82127_("refresh").executes(context -> refresh(context.getSource())))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82127_("easy").executes(context -> setDifficulty(context.getSource(), DifficultyLevel.EASY)))
                        .then(Commands.m_82127_("normal").executes(context -> setDifficulty(context.getSource(), DifficultyLevel.NORMAL)))
                        .then(Commands.m_82127_("high").executes(context -> setDifficulty(context.getSource(), DifficultyLevel.HIGH)))
                        .then(Commands.m_82127_("extreme").executes(context -> setDifficulty(context.getSource(), DifficultyLevel.EXTREME))))
                .then(Commands.m_82127_("tune")
                        .then(tuneLevel("easy", DifficultyLevel.EASY))
                        .then(tuneLevel("normal", DifficultyLevel.NORMAL))
                        .then(tuneLevel("high", DifficultyLevel.HIGH))
                        .then(tuneLevel("extreme", DifficultyLevel.EXTREME))));
    }

    /**
     * Builds the health and damage branches under one level literal. The integer argument is
     * limited to 1..1000, so out-of-range values are rejected before tuneHealth or tuneDamage
     * runs.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> tuneLevel(String literal, DifficultyLevel level) {
        return Commands.m_82127_(literal)
                .then(Commands.m_82127_("health")
                        .then(Commands.m_82129_("percent", IntegerArgumentType.integer(1, 1000))
                                .executes(context -> tuneHealth(context.getSource(), level, IntegerArgumentType.getInteger(context, "percent")))))
                .then(Commands.m_82127_("damage")
                        .then(Commands.m_82129_("percent", IntegerArgumentType.integer(1, 1000))
                                .executes(context -> tuneDamage(context.getSource(), level, IntegerArgumentType.getInteger(context, "percent")))));
    }

    private static int setDifficulty(CommandSourceStack source, DifficultyLevel level) {
        // Goes through the same path as a menu selection, so the level is stored, enemies are
        // rescaled and all clients are told.
        int updated = applyDifficulty(source.m_81377_(), level, String.format("Difficulty set to %s.", level.displayName()), true);
        source.m_288197_(() -> Component.m_237113_(String.format(
                "SoulRise difficulty: %s | enemy HP %d%% | enemy damage %d%% | refreshed %d loaded enemies",
                level.displayName(),
                DifficultyConfig.healthPercent(level),
                DifficultyConfig.damagePercent(level),
                updated)), true);
        // The number of rescaled enemies becomes the command result, so it is 0 when no hostiles
        // are loaded.
        return updated;
    }

    private static int openCommandMenu(CommandSourceStack source) {
        try {
            // Fetching the player throws for sources that are not players; the catch reports that
            // and returns 0.
            openPlayerMenu(source.m_81375_(), false);
            return 1;
        } catch (Exception ignored) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }
    }

    /**
     * The level is stored and marked selected before enemies are reconciled and state is sent, so
     * both already see the new level. Returns the number of enemies reconciled.
     */
    private static int applyDifficulty(MinecraftServer server, DifficultyLevel level, String message, boolean closeMenus) {
        DifficultyState state = DifficultyState.get(server);
        state.setLevel(level);
        int updated = reconcileLoadedEnemies(server, level);

        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            sendState(online, false, false, closeMenus, message);
        }
        return updated;
    }

    private static int tuneHealth(CommandSourceStack source, DifficultyLevel level, int percent) {
        DifficultyConfig.setHealthPercent(level, percent);
        int updated = 0;
        // Only a change to the active level touches loaded enemies; other levels' percents take
        // effect when that level is next applied. All players are synced either way, so menus show
        // the new value.
        if (DifficultyState.get(source.m_81377_()).level() == level) {
            updated = reconcileLoadedEnemies(source.m_81377_(), level);
        }
        syncAll(source.m_81377_());
        // Copied into an effectively final local so the feedback lambda can capture it.
        int refreshed = updated;
        source.m_288197_(() -> Component.m_237113_(String.format(
                "%s enemy HP set to %d%%%s",
                level.displayName(), percent,
                refreshed > 0 ? " | refreshed " + refreshed + " loaded enemies" : "")), true);
        return percent;
    }

    /**
     * Damage rates are read on every hit in onLivingDamage, so no entity refresh is needed, only a
     * client sync.
     */
    private static int tuneDamage(CommandSourceStack source, DifficultyLevel level, int percent) {
        DifficultyConfig.setDamagePercent(level, percent);
        syncAll(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_(String.format(
                "%s enemy damage set to %d%% | applies from the next hostile hit",
                level.displayName(), percent)), true);
        return percent;
    }

    private static void syncAll(MinecraftServer server) {
        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            sendState(online, false, false, false, "");
        }
    }

    private static void sendState(ServerPlayer player, boolean open, boolean required, boolean close, String message) {
        // Players with no connection, or one that is no longer connected, are skipped, so
        // broadcasts never send to them.
        if (player.f_8906_ == null || !player.f_8906_.f_9742_.m_129536_()) {
            return;
        }

        DifficultyState state = DifficultyState.get(player.m_284548_().m_7654_());
        // Each packet carries every level's health and damage percent plus whether this player may
        // manage, so the client can show the full table; a null message goes out as empty text.
        DifficultyNetwork.sendToPlayer(player, new DifficultyStatePacket(
                open, required, close, state.selected(), canManage(player), state.level().id(),
                DifficultyConfig.healthPercent(DifficultyLevel.EASY),
                DifficultyConfig.damagePercent(DifficultyLevel.EASY),
                DifficultyConfig.healthPercent(DifficultyLevel.NORMAL),
                DifficultyConfig.damagePercent(DifficultyLevel.NORMAL),
                DifficultyConfig.healthPercent(DifficultyLevel.HIGH),
                DifficultyConfig.damagePercent(DifficultyLevel.HIGH),
                DifficultyConfig.healthPercent(DifficultyLevel.EXTREME),
                DifficultyConfig.damagePercent(DifficultyLevel.EXTREME),
                message == null ? "" : message));
    }

    private static int refresh(CommandSourceStack source) {
        DifficultyLevel level = DifficultyState.get(source.m_81377_()).level();
        // Reapplies the current level and each hostile's stored party size to all loaded hostiles
        // without changing any setting.
        int updated = reconcileLoadedEnemies(source.m_81377_(), level);
        source.m_288197_(() -> Component.m_237113_(String.format(
                "Refreshed %d loaded enemies for %s (%d%% HP / %d%% damage)",
                updated, level.displayName(), DifficultyConfig.healthPercent(level), DifficultyConfig.damagePercent(level))), false);
        return updated;
    }

    private static int printStatus(CommandSourceStack source) {
        DifficultyState state = DifficultyState.get(source.m_81377_());
        DifficultyLevel current = state.level();
        source.m_288197_(() -> Component.m_237113_(String.format(
                "SoulRise difficulty: %s%s | Easy %d/%d | Normal %d/%d | High %d/%d | Extreme %d/%d (HP%%/damage%%)",
                current.displayName(),
                state.selected() ? "" : " (not selected)",
                DifficultyConfig.healthPercent(DifficultyLevel.EASY), DifficultyConfig.damagePercent(DifficultyLevel.EASY),
                DifficultyConfig.healthPercent(DifficultyLevel.NORMAL), DifficultyConfig.damagePercent(DifficultyLevel.NORMAL),
                DifficultyConfig.healthPercent(DifficultyLevel.HIGH), DifficultyConfig.damagePercent(DifficultyLevel.HIGH),
                DifficultyConfig.healthPercent(DifficultyLevel.EXTREME), DifficultyConfig.damagePercent(DifficultyLevel.EXTREME))), false);
        // The one-player column is printed as a fixed 100; the two- to four-player rates come from
        // DifficultyConfig.
        source.m_288197_(() -> Component.m_237113_(String.format(
                "Co-op %s | ordinary HP 1/2/3/4p 100/%d/%d/%d | boss HP 100/%d/%d/%d | damage 100/%d/%d/%d",
                DifficultyConfig.coopEnabled() ? "ON" : "OFF",
                DifficultyConfig.coopHealthPercent(false, 2), DifficultyConfig.coopHealthPercent(false, 3), DifficultyConfig.coopHealthPercent(false, 4),
                DifficultyConfig.coopHealthPercent(true, 2), DifficultyConfig.coopHealthPercent(true, 3), DifficultyConfig.coopHealthPercent(true, 4),
                DifficultyConfig.coopDamagePercent(2), DifficultyConfig.coopDamagePercent(3), DifficultyConfig.coopDamagePercent(4))), false);
        return 1;
    }

    /**
     * Walks every loaded entity in every server level. Only alive hostiles are rescaled and
     * counted, using their stored party size without counting players again.
     */
    private static int reconcileLoadedEnemies(MinecraftServer server, DifficultyLevel level) {
        int updated = 0;
        for (ServerLevel serverLevel : server.m_129785_()) {
            for (Entity entity : serverLevel.m_8583_()) {
                if (entity instanceof LivingEntity living && isHostile(living) && living.m_6084_()) {
                    reconcileHealth(living, combinedHealthMultiplier(living, level, storedPartySize(living)));
                    updated++;
                }
            }
        }
        return updated;
    }

    /**
     * The two multipliers multiply; for example 1.5 for the level and 1.25 for co-op give 1.875.
     */
    private static double combinedHealthMultiplier(LivingEntity living, DifficultyLevel level, int partySize) {
        return DifficultyConfig.healthMultiplier(level)
                * DifficultyConfig.coopHealthMultiplier(isCoopBoss(living), partySize);
    }

    /**
     * Rescales maximum health while keeping the same health fraction: 10 of 20 health with
     * multiplier 1.5 becomes 15 of 30. Entities without the attribute, or not alive, are skipped.
     */
    private static void reconcileHealth(LivingEntity living, double multiplier) {
        AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
        if (maxHealth == null || !living.m_6084_()) {
            return;
        }

        float oldMax = living.m_21233_();
        float oldHealth = living.m_21223_();
        // A zero maximum is treated as full health, so there is no division by zero.
        double ratio = oldMax > 0.0F ? oldHealth / oldMax : 1.0D;

        // Removing first means repeated calls replace the modifier instead of compounding it.
        maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
        // MULTIPLY_TOTAL with amount multiplier minus 1 scales the final value by exactly the
        // multiplier; a multiplier of 1 needs no modifier at all.
        if (Math.abs(multiplier - 1.0D) > 0.0001D) {
            maxHealth.m_22118_(new AttributeModifier(
                    HEALTH_MODIFIER_UUID,
                    HEALTH_MODIFIER_NAME,
                    multiplier - 1.0D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        float newMax = living.m_21233_();
        // Health is capped at the new maximum and kept above zero, so rescaling alone never kills
        // the mob.
        float newHealth = (float) Math.max(0.001D, Math.min(newMax, newMax * ratio));
        living.m_21153_(newHealth);
    }

    // The stored party size only grows: a hostile keeps the largest group it has been fought by.
    private static int observePartySize(LivingEntity hostile) {
        int stored = storedPartySize(hostile);
        // With co-op off, or when the hostile is not on the server, the stored size is returned
        // unchanged.
        if(!DifficultyConfig.coopEnabled() || !(hostile.m_9236_() instanceof ServerLevel level))
            return stored;
        boolean boss=isCoopBoss(hostile);
        // Squared distances are compared, so no square root is taken.
        double radius=DifficultyConfig.coopRadiusBlocks(boss); double radiusSquared=radius*radius; int observed=0;
        for(ServerPlayer player:level.m_6907_()){
            // A player counts only when they pass all three player-state checks and stand within
            // the radius.
            if(player.m_6084_()&&!player.m_5833_()&&!player.m_7500_()&&player.m_20280_(hostile)<=radiusSquared)
                observed++;}
        // No nearby players still count as 1, and 6 players count as 4.
        observed=Math.max(1,Math.min(4,observed));
        if(observed>stored){
            hostile.getPersistentData().m_128405_(COOP_PARTY_SIZE_KEY,observed);
            return observed;}
        return stored;}

    /**
     * Unset data reads as 0 and becomes 1; stored values outside 1..4 are clamped.
     */
    private static int storedPartySize(LivingEntity hostile){
        int stored=hostile.getPersistentData().m_128451_(COOP_PARTY_SIZE_KEY);
        return Math.max(1,Math.min(4,stored));}

    /**
     * Checks the responsible entity first, then the direct one, then a projectile's owner. Null
     * means none is hostile, and that hit is not scaled.
     */
    private static LivingEntity resolveHostileCauser(DamageSource source) {
        Entity causing = source.m_7639_();
        if(causing instanceof LivingEntity living && isHostile(living))
            return living;
        Entity direct = source.m_7640_();
        if(direct instanceof LivingEntity livingDirect && isHostile(livingDirect))
            return livingDirect;
        if (direct instanceof Projectile projectile
                && projectile.m_19749_() instanceof LivingEntity owner
                && isHostile(owner))
            return owner;
        return null;
    }


    private static boolean isCoopBoss(LivingEntity living){
        return living.m_6095_().m_204039_(COOP_BOSS_TAG);}

    /**
     * Tagged bosses, Enemy implementers and any entity type in the monster category all count as
     * hostile.
     */
    private static boolean isHostile(LivingEntity living) {
        return isCoopBoss(living)
                || living instanceof Enemy
                || living.m_6095_().m_20674_() == MobCategory.MONSTER;
    }
}
