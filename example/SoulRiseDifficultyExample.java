// The example: plays the game's part on the stand-in under stubs/, as Forge and an integrated single-player game would.

import io.github.galsario.soulrisedifficulty.SoulRiseDifficulty;
import io.github.galsario.soulrisedifficulty.difficulty.DifficultyRuntime;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;

public final class SoulRiseDifficultyExample {
    /**
     * The one client; the loop reads its open screen and its local player.
     */
    private static final Minecraft CLIENT = Minecraft.m_91087_();

    private SoulRiseDifficultyExample() {
    }

    // Each input line: "/..." is typed by the owner, "click <level>" presses that menu button, "hit": the zombie hits the owner for 4.
    public static void main(String[] arguments) throws Exception {
        ModLoadingContext.load(Path.of("run"), SoulRiseDifficulty.class);
        // Registered before the server is built: the server's constructor posts
        // RegisterCommandsEvent and logIn posts login and join events, which a later registration
        // would miss.
        MinecraftForge.EVENT_BUS.register(DifficultyRuntime.class);
        MinecraftServer server = new MinecraftServer(Path.of("run", "saves", "world"), "Owner");
        // Operator at permission 4 on the local client, which gives CLIENT the LocalPlayer whose
        // chat is printed; the name matches the server's owner.
        ServerPlayer owner = server.logIn("Owner", true, true);
        // A monster with 20 base health and a creature with 10; each join posts an event, and the
        // last printed line shows both.
        LivingEntity zombie = new LivingEntity(new EntityType<>(MobCategory.MONSTER), 20.0D);
        LivingEntity cow = new LivingEntity(new EntityType<>(MobCategory.CREATURE), 10.0D);
        server.m_129783_().addFreshEntity(zombie);
        server.m_129783_().addFreshEntity(cow);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // An empty first line matches no branch, so the state prints once before any input; end of
        // input stops the loop.
        for (String line = ""; line != null; line = input.readLine()) {
            if (line.startsWith("/")) {
                server.runCommand(owner, line).forEach(feedback -> System.out.println("feedback: " + feedback));
            } else if (line.startsWith("click ") && CLIENT.f_91080_ != null) {
                // Matched as a prefix of each lowercased label, so type it in lowercase; inactive
                // buttons ignore the press.
                String level = line.substring("click ".length()).trim();
                CLIENT.f_91080_.buttons().stream().filter(button -> button.message().toLowerCase().startsWith(level)).forEach(button -> button.click());
            } else if (line.equals("hit")) {
                // Prints the amount left after the damage handlers, which is what comes off
                // health.
                System.out.println("damage taken: " + owner.hurt(new DamageSource(zombie, zombie), 4.0F));
            }
            CLIENT.f_91074_.chat().forEach(message -> System.out.println("chat: " + message));
            // Cleared so each message prints once.
            CLIENT.f_91074_.chat().clear();
            // Fresh each pass, so only this pass's text is listed.
            GuiGraphics graphics = new GuiGraphics();
            if (CLIENT.f_91080_ != null) {
                CLIENT.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
            }
            System.out.println("screen: " + (CLIENT.f_91080_ == null ? "none" : String.join(" / ", graphics.drawn())));
            System.out.printf("zombie: %.1f/%.1f HP, cow: %.1f/%.1f HP%n%n", zombie.m_21223_(), zombie.m_21233_(), cow.m_21223_(), cow.m_21233_());
        }
        server.stop();
    }
}
