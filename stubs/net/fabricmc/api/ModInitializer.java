/*
 * Stand-in for Fabric Loader's ModInitializer, as the loader can't be had here: the interface that
 * a mod's main entrypoint implements, so that the loader can start the mod.
 */
package net.fabricmc.api;

public interface ModInitializer {

    void onInitialize();
}
