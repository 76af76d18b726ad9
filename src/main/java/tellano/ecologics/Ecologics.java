/*
 * The mod's main entrypoint, registered in fabric.mod.json. The loader calls onInitialize once at
 * start, which loads the config before the rest of the mod reads its fields.
 */
package tellano.ecologics;

import net.fabricmc.api.ModInitializer;
import tellano.ecologics.config.ConfigCommon;

public class Ecologics implements ModInitializer {

    @Override
    public void onInitialize() {
        ConfigCommon.initializeConfigs();
    }
}
