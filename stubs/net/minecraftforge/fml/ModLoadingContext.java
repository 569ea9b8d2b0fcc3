// Stand-in for the game: the context of the mod Forge is loading.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();

    private Path configFolder;
    private String modId;

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    // Game side: Forge makes the game folder's config folder and constructs a @Mod class.
    public static Object load(Path gameFolder, Class<?> modClass) throws Exception {
        CONTEXT.configFolder = Files.createDirectories(gameFolder.resolve("config"));
        CONTEXT.modId = modClass.getAnnotation(Mod.class).value();
        return modClass.getConstructor().newInstance();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.bind(configFolder.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
