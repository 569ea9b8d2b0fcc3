package io.github.galsario.soulrisedifficulty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.galsario.soulrisedifficulty.client.difficulty.DifficultyScreen;
import io.github.galsario.soulrisedifficulty.difficulty.DifficultyConfig;
import io.github.galsario.soulrisedifficulty.difficulty.DifficultyLevel;
import io.github.galsario.soulrisedifficulty.difficulty.DifficultyRuntime;
import io.github.galsario.soulrisedifficulty.difficulty.DifficultyState;
import io.github.galsario.soulrisedifficulty.network.DifficultyNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoulRiseDifficultyTest {
    /**
     * The single client that each logIn with a local connection resets: its screen is cleared and
     * its player is replaced with one whose chat list is empty.
     */
    private static final Minecraft CLIENT = Minecraft.m_91087_();
    private static final EntityType<?> ZOMBIE = new EntityType<>(MobCategory.MONSTER);
    private static final EntityType<?> COW = new EntityType<>(MobCategory.CREATURE);
    /**
     * Chat text sent when someone who is neither the server owner nor an operator tries to change
     * the level or open the menu.
     */
    private static final String REFUSED = "Only the world owner or an operator can change SoulRise difficulty.";

    static {
        // The bus is static, so this one registration serves every test and every server that
        // start() makes.
        MinecraftForge.EVENT_BUS.register(DifficultyRuntime.class);
    }

    @TempDir
    Path folder;
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // Creates the config folder and constructs the mod, which binds
        // config/soulrise_difficulty-common.toml; when called again mid-test, it rereads the
        // edited file.
        ModLoadingContext.load(folder, SoulRiseDifficulty.class);
        // A new server on the same world folder each time, so data saved by stop() is read back;
        // constructing it also registers the commands.
        server = new MinecraftServer(folder.resolve("world"), "Owner");
    }

    /**
     * Every spawned mob has 20 max health, so a scaled value reads directly as a percent: 30 is
     * 150%.
     */
    private LivingEntity spawn(EntityType<?> type) {
        LivingEntity mob = new LivingEntity(type, 20);
        server.m_129783_().addFreshEntity(mob);
        return mob;
    }

    private List<String> console(String command) {
        // A null player makes the console the source, which may set, tune and refresh but is
        // refused for menu.
        return server.runCommand(null, "soulrise_difficulty " + command);
    }

    private static List<String> screen() {
        GuiGraphics graphics = new GuiGraphics();
        // Throws if no screen is open, so callers use it only where a screen is expected.
        CLIENT.f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn();
    }

    @Test
    void loadingWritesTheConfigWithDefaultsAndUsesEditedValues() throws Exception {
        Path file = folder.resolve("config/soulrise_difficulty-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("#Percent of native baseline. 100 = unchanged.\n\thealthPercent = 200"), written);
        // With enabled = false, a player's hit while two players are online leaves the zombie at
        // 20, where the coop test sees 23.
        Files.writeString(file, written.replace("healthPercent = 200", "healthPercent = 300").replace("enabled = true", "enabled = false"));
        start();
        assertEquals(300, DifficultyConfig.healthPercent(DifficultyLevel.EXTREME));
        ServerPlayer player = server.logIn("A", false, false);
        server.logIn("B", false, false);
        LivingEntity zombie = spawn(ZOMBIE);
        zombie.hurt(new DamageSource(player, player), 1);
        assertEquals(20, zombie.m_21233_());
    }

    @Test
    void ownerFirstLoginOpensTheRequiredMenuOtherLoginsOnlyGetTheState() {
        server.logIn("Guest", false, true);
        assertNull(CLIENT.f_91080_);
        // The name matches the server's owner, so this login opens the menu, and Escape does not
        // close it.
        server.logIn("Owner", false, true);
        CLIENT.pressEscape();
        assertEquals(List.of("SoulRise Difficulty", "No difficulty chosen yet", "[Easy: enemy HP 100% | damage 100%]",
                "[Normal: enemy HP 125% | damage 125%]", "[High: enemy HP 150% | damage 150%]",
                "[Extreme: enemy HP 200% | damage 175%]"), screen());
        // Tuning updates the open menu's label at once.
        console("tune easy damage 90");
        assertEquals("[Easy: enemy HP 100% | damage 90%]", screen().get(2));
        console("set normal");
        // Once a level is set, the owner's next login opens nothing.
        server.logIn("Owner", false, true);
        assertNull(CLIENT.f_91080_);
    }

    @Test
    void choosingALevelInTheMenuSavesItRefreshesHostilesAndClosesTheMenu() {
        LivingEntity zombie = spawn(ZOMBIE);
        server.logIn("Owner", false, true);
        // Index 2 is High, so the already loaded 20-HP zombie becomes 30.
        CLIENT.f_91080_.buttons().get(2).click();
        assertNull(CLIENT.f_91080_);
        assertEquals(List.of("Difficulty set to High."), CLIENT.f_91074_.chat());
        assertEquals(30, zombie.m_21233_());
        // An unknown name is rejected, and afterwards a screen showing "Unknown difficulty." is
        // open.
        DifficultyNetwork.sendDifficultySelection("legendary");
        assertTrue(screen().contains("Unknown difficulty."));
        // Logging in resets the client chat, so the refusal is its only line and the level stays
        // High.
        server.logIn("Guest", false, true);
        DifficultyNetwork.sendDifficultySelection("easy");
        assertEquals(List.of(REFUSED), CLIENT.f_91074_.chat());
        assertEquals(DifficultyLevel.HIGH, DifficultyState.get(server).level());
    }

    @Test
    void menuRequestOpensTheMenuForOperatorsOnly() {
        console("set easy");
        // Operator gives permission level 4; a non-operator gets 0.
        server.logIn("Operator", true, true);
        DifficultyNetwork.sendDifficultyMenuRequest();
        assertTrue(CLIENT.f_91080_ instanceof DifficultyScreen menu && menu.m_6913_());
        server.logIn("Guest", false, true);
        DifficultyNetwork.sendDifficultyMenuRequest();
        assertNull(CLIENT.f_91080_);
        assertEquals(List.of(REFUSED), CLIENT.f_91074_.chat());
    }

    @Test
    void joiningHostileIsScaledOnceKeepingItsHealthRatio() {
        console("set high");
        LivingEntity zombie = new LivingEntity(ZOMBIE, 20);
        // Half health before joining: at High, max 20 becomes 30 and health 10 becomes 15, keeping
        // 50%. The later refresh leaves 30, not 45, and the cow, a creature, stays 20.
        zombie.m_21153_(10);
        server.m_129783_().addFreshEntity(zombie);
        LivingEntity cow = spawn(COW);
        console("refresh");
        assertEquals(List.of(30F, 15F, 20F), List.of(zombie.m_21233_(), zombie.m_21223_(), cow.m_21233_()));
    }

    @Test
    void coopCountsNearbySurvivalAndAdventurePlayersAndKeepsTheLargestParty() {
        // A stands at the origin with the mobs, and B in adventure mode is 40 away (1600 squared).
        // E, 60 away, is left out, and C in creative and D in spectator are not counted, so the
        // party is two.
        ServerPlayer near = server.logIn("A", false, false);
        ServerPlayer adventure = server.logIn("B", false, false);
        adventure.setGameMode(GameType.ADVENTURE);
        adventure.setPos(40, 0, 0);
        server.logIn("C", false, false).setGameMode(GameType.CREATIVE);
        server.logIn("D", false, false).setGameMode(GameType.SPECTATOR);
        server.logIn("E", false, false).setPos(60, 0, 0);
        LivingEntity zombie = spawn(ZOMBIE);
        // A creature carrying the coop_bosses tag gets the party bonus even though it is not a
        // monster.
        LivingEntity boss = spawn(new EntityType<>(MobCategory.CREATURE, new ResourceLocation("soulrise_difficulty", "coop_bosses")));
        DamageSource hit = new DamageSource(near, near);
        zombie.hurt(hit, 1);
        boss.hurt(hit, 1);
        // Moving B away shrinks the party to one, but the second hit keeps the larger bonus:
        // zombie 20 to 23 (+15%), boss 20 to 26 (+30%).
        adventure.setPos(1000, 0, 0);
        zombie.hurt(hit, 1);
        assertEquals(List.of(23F, 26F), List.of(zombie.m_21233_(), boss.m_21233_()));
    }

    @Test
    void hostileDamageToPlayersIsScaled() {
        console("set high");
        ServerPlayer player = server.logIn("A", false, false);
        LivingEntity zombie = spawn(ZOMBIE);
        LivingEntity cow = spawn(COW);
        // An arrow shot by the zombie; the source below has it as the direct entity with no
        // causing entity, so scaling follows the projectile's owner.
        Projectile arrow = new Projectile(new EntityType<>(MobCategory.MISC), zombie);
        // At High, 4 becomes 6 from the zombie and from its arrow, while the cow's hit stays 4.
        assertEquals(List.of(6F, 6F, 4F), List.of(player.hurt(new DamageSource(zombie, zombie), 4),
                player.hurt(new DamageSource(arrow, null), 4), player.hurt(new DamageSource(cow, cow), 4)));
    }

    @Test
    void commandsReportSetTuneAndRefreshForOperators() throws Exception {
        LivingEntity zombie = spawn(ZOMBIE);
        // Before any choice the level reads as Easy, not selected, at 100% health and damage.
        assertTrue(console("status").get(0).contains("Easy (not selected) | Easy 100/100"));
        console("set normal");
        console("tune extreme health 300");
        // Normal is 125%, so 20 becomes 25; tuning Extreme does not touch it.
        assertEquals(25, zombie.m_21233_());
        console("tune normal health 200");
        console("tune normal damage 150");
        assertTrue(Files.readString(folder.resolve("config/soulrise_difficulty-common.toml")).contains("damagePercent = 150"));
        // Refresh applies the new Normal 200%, so 20 becomes 40, and the reply counts the one
        // loaded zombie.
        assertEquals(List.of("Refreshed 1 loaded enemies for Normal (200% HP / 150% damage)"), console("refresh"));
        assertEquals(40, zombie.m_21233_());
        assertEquals(List.of("This command must be run by a player."), console("menu"));
        // 1001 is out of the argument's range; runCommand catches the error and High stays 150.
        console("tune high health 1001");
        assertEquals(150, DifficultyConfig.healthPercent(DifficultyLevel.HIGH));
        // A guest who is neither owner nor operator changes nothing.
        server.runCommand(server.logIn("Guest", false, true), "/soulrise_difficulty set high");
        assertEquals(DifficultyLevel.NORMAL, DifficultyState.get(server).level());
        // The leading slash is stripped before parsing.
        server.runCommand(server.logIn("Operator", true, true), "/soulrise_difficulty menu");
        assertTrue(CLIENT.f_91080_ instanceof DifficultyScreen);
    }

    @Test
    void chosenLevelSurvivesARestartAndOldDataWithALevelCountsAsSelected() throws Exception {
        console("set extreme");
        // stop() saves the world data, and start() then builds a new server on the same folder.
        server.stop();
        start();
        assertEquals(List.of(DifficultyLevel.EXTREME, true), List.of(DifficultyState.get(server).level(), DifficultyState.get(server).selected()));
        CompoundTag withoutFlag = new CompoundTag();
        // An unknown level name with no selected flag loads as Easy and still counts as selected,
        // because a Level key exists.
        withoutFlag.m_128359_("Level", "legendary");
        DifficultyState old = DifficultyState.load(withoutFlag);
        assertEquals(List.of(DifficultyLevel.EASY, true), List.of(old.level(), old.selected()));
    }
}
