/*
 * Mod entry point: constructing it registers the difficulty config as a common config and then
 * sets up the mod's network handling.
 */
package io.github.galsario.soulrisedifficulty;

import io.github.galsario.soulrisedifficulty.difficulty.DifficultyConfig;
import io.github.galsario.soulrisedifficulty.network.DifficultyNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("soulrise_difficulty")
public final class SoulRiseDifficulty {
    public SoulRiseDifficulty() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DifficultyConfig.SPEC);
        DifficultyNetwork.register();
    }
}
