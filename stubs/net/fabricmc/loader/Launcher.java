/*
 * Stand-in for Fabric Loader starting the game, as neither can be had here. It does the loader's
 * part for this mod and no more: it creates the main entrypoint class that fabric.mod.json
 * registers and calls its onInitialize, with the working directory as the game folder.
 */
package net.fabricmc.loader;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;

public class Launcher {

    public static void main(String[] args) throws Exception {
        String modJson = new String(Launcher.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        Matcher entrypoint = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
        if (!entrypoint.find()) {
            throw new IllegalStateException("fabric.mod.json registers no main entrypoint");
        }
        ModInitializer mod = (ModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance();
        mod.onInitialize();
    }
}
