/*
 * Declares every setting as a file key and comment, loads the file, and mirrors each value in a
 * static atomic field that the rest of the mod reads. initializeConfigs must run first: it fills a
 * ModConfigProvider with the commented default layout, opens the SimpleConfig file through it,
 * then copies each stored value into its field. Until then the fields keep the defaults written in
 * their declarations. Setters change only the in-memory fields. saveConfigs writes every field
 * back under the same keys and saves the file, and it needs CONFIG to be set already.
 */
package tellano.ecologics.config;

import com.google.common.util.concurrent.AtomicDouble;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import oshi.util.tuples.Pair;

public class ConfigCommon {

    /**
     * Category names passed to addCategory in createConfigs, which group the entries in the
     * generated file.
     */
    public static final String CATEGORY_ANIMAL = "Animal";
    public static final String CATEGORY_TREE = "Tree";
    public static final String CATEGORY_WORLDGEN = "World Feature";
    public static final String CATEGORY_MISC = "Miscellaneous";

    /**
     * Each key is used in three places: createConfigs declares it, assignConfigs reads it,
     * saveConfigs writes it. Use the same constant in all three so the read and the write always
     * hit the same entry.
     */
    public static final String CONFIG_COCONUT_CRAB_SPAWN_CHANCE = "coconutCrabSpawnChance";
    public static final String CONFIG_SPAWN_PENGUINS = "spawnPenguins";
    public static final String CONFIG_SPAWN_SQUIRRELS = "spawnSquirrels";
    public static final String CONFIG_SPAWN_FOXES_IN_FORESTS = "spawnFoxesInForests";
    public static final String CONFIG_SPAWN_RABBITS_IN_FORESTS = "spawnRabbitsInForests";
    public static final String CONFIG_FOXES_ATTACK_SQUIRRELS = "foxesAttackSquirrels";
    public static final String CONFIG_CAMEL_CHESTS_ENABLED = "camelChestsEnabled";
    public static final String CONFIG_REPLACE_AZALEA_TREES = "replaceAzaleaTrees";
    public static final String CONFIG_GENERATE_COCONUT_TREES = "generateCoconutTrees";
    public static final String CONFIG_GENERATE_WALNUT_TREES = "generateWalnutTrees";
    public static final String CONFIG_GENERATE_MAPLE_TREES = "generateMapleTrees";
    public static final String CONFIG_MAPLE_SAP_DEPLETION_CHANCE = "mapleSapDepletionChance";
    public static final String CONFIG_GENERATE_PRICKLY_PEARS = "generatePricklyPears";
    public static final String CONFIG_PRICKLY_PEAR_GROWTH_CHANCE = "pricklyPearGrowthChance";
    public static final String CONFIG_GENERATE_SEASHELLS = "generateSeashells";
    public static final String CONFIG_GENERATE_SURFACE_MOSS = "generateSurfaceMoss";
    public static final String CONFIG_GENERATE_THIN_ICE_PATCHES = "generateThinIcePatches";
    public static final String CONFIG_GENERATE_NETHER_GOLD_ORE_VEINS = "generateNetherGoldOreVeins";
    public static final String CONFIG_USE_VANILLA_CREATIVE_TABS = "useVanillaCreativeTabs";


    /**
     * Created fresh on each initializeConfigs call and used only while building the default layout
     * and opening the file.
     */
    private static ModConfigProvider configProvider;
    /**
     * Stays null until initializeConfigs runs, so calling saveConfigs before that throws a
     * NullPointerException.
     */
    public static SimpleConfig CONFIG;

    /**
     * Atomic holders let any thread read or update a setting without locking. The initial value
     * applies only until assignConfigs overwrites it.
     */
    public static final AtomicDouble coconutCrabSpawnChance = new AtomicDouble(0.25D);
    // Animal
    public static final AtomicBoolean foxesAttackSquirrels = new AtomicBoolean(true);
    public static final AtomicBoolean camelChestsEnabled = new AtomicBoolean(true);

    // Flora
    public static final AtomicBoolean replaceAzaleaTrees = new AtomicBoolean(true);

    /**
     * The float literal widens to double, so this holds 0.4000000059604645 rather than exactly
     * 0.4.
     */
    public static final AtomicDouble pricklyPearGrowthChance = new AtomicDouble(0.4F);

    public static final AtomicDouble mapleSapDepletionChance = new AtomicDouble(0.2F);

    // Misc
    public static final AtomicBoolean useVanillaTabs = new AtomicBoolean(true);

    // --- Fabric-Only Configurations ---
    // Spawn Configs
    public static final AtomicBoolean spawnPenguins = new AtomicBoolean(true);
    /**
     * The spawn and world-generation flags have no accessor methods, so other code reads these
     * public fields directly.
     */
    public static final AtomicBoolean spawnSquirrels = new AtomicBoolean(true);
    public static final AtomicBoolean spawnFoxesInForests = new AtomicBoolean(true);
    public static final AtomicBoolean spawnRabbitsInForests = new AtomicBoolean(true);

    // World Generation Configs
    public static final AtomicBoolean generateCoconutTrees = new AtomicBoolean(true);
    public static final AtomicBoolean generateMapleTrees = new AtomicBoolean(true);
    public static final AtomicBoolean generateWalnutTrees = new AtomicBoolean(true);
    public static final AtomicBoolean generatePricklyPears = new AtomicBoolean(true);
    public static final AtomicBoolean generateSeashells = new AtomicBoolean(true);

    public static final AtomicBoolean generateSurfaceMoss = new AtomicBoolean(true);
    public static final AtomicBoolean generateThinIcePatches = new AtomicBoolean(true);
    public static final AtomicBoolean generateNetherGoldOreVeins = new AtomicBoolean(true);


    /**
     * The order matters: the provider must be filled before request() so the default layout is
     * available when the file is opened. Then assignConfigs reads the loaded values. Calling this
     * again replaces both the provider and CONFIG and reloads every field.
     */
    public static void initializeConfigs() {
        configProvider = new ModConfigProvider();
        createConfigs();

        CONFIG = SimpleConfig.of("ecologics-common").provider(configProvider).request();
        assignConfigs();
    }

    /**
     * The order of these calls sets the layout of the default file. Header comments and blank
     * lines come first, then each category heading followed by its key-value pairs. Each pair
     * holds a key and its default value, and the string after it is that entry's comment.
     */
    private static void createConfigs() {
        configProvider.addComment("Ecologics");
        configProvider.addNewLine();

        configProvider.addComment("Configurations marked with [*] denote that those configurations only work on Fabric, unless otherwise noted. NeoForge side of Ecologics has its own data pack entries.");
        configProvider.addComment("NOTE: As of Fabric API 0.166+ for versions 26.3+, Fabric settings are legacy and will no longer apply if you use the newer version of Fabric API as the mod now uses data-driven biome modifications.");
        configProvider.addNewLine();

        configProvider.addCategory(CATEGORY_ANIMAL);
        // Chances are fractions of one: 0.25 means one break in four spawns a crab, and 0.0 means
        // none.
        configProvider.addKeyValuePair(new Pair<>(CONFIG_COCONUT_CRAB_SPAWN_CHANCE, 0.25F), "How often (in percentage) should Coconut Crabs spawn when a coconut breaks? Set it to 0.0 to disable this. (Values: 0.0 ~ 1.0)");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_SPAWN_PENGUINS, true), "Spawn Penguins in snowy and icy biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_SPAWN_SQUIRRELS, true), "Spawn Squirrels in the plains and forest biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_SPAWN_FOXES_IN_FORESTS, true), "Spawn Foxes in all Forest biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_SPAWN_RABBITS_IN_FORESTS, true), "Spawn Rabbits in all Forest biomes. [*Fabric]");

        configProvider.addKeyValuePair(new Pair<>(CONFIG_FOXES_ATTACK_SQUIRRELS, true), "Should Foxes attack Squirrels?");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_CAMEL_CHESTS_ENABLED, true), "Should you be able to place Chests on vanilla Camels? Disable for compatibility with certain camel mods.");
        configProvider.addNewLine();

        configProvider.addCategory(CATEGORY_TREE);
        configProvider.addKeyValuePair(new Pair<>(CONFIG_REPLACE_AZALEA_TREES, true), "Vanilla Azalea trees will have azalea logs instead of oak logs. If you disable this, you can still obtain this mod's azalea wood by growing a tree from an Azalea Flower.  [*Fabric Worldgen]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_COCONUT_TREES, true), "Generate Coconut Trees on beaches. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_WALNUT_TREES, true), "Generate Walnut trees in plains biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_MAPLE_TREES, true), "Generate Maple trees in certain forest biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_MAPLE_SAP_DEPLETION_CHANCE, 0.2F), "The probability that Sappy Maple Logs will deplete when the bucket hanging from Spile completely fills up. (Values: 0.0 ~ 1.0)");
        configProvider.addNewLine();

        configProvider.addCategory(CATEGORY_WORLDGEN);
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_PRICKLY_PEARS, true), "Should Prickly Pears generate naturally on top of cacti during worldgen? [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_PRICKLY_PEAR_GROWTH_CHANCE, 0.4F), "How often (in percentage) should Prickly Pears grow when a cactus reaches full height? Set it to 0.0 to disable this. (Values: 0.0 ~ 1.0)");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_SEASHELLS, true), "Generate Seashells on beaches. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_SURFACE_MOSS, true), "Generate surface moss in lush cave biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_THIN_ICE_PATCHES, true), "Generate Thin Ice patches in icy biomes. [*Fabric]");
        configProvider.addKeyValuePair(new Pair<>(CONFIG_GENERATE_NETHER_GOLD_ORE_VEINS, true), "Generate Nether Gold Ore Veins in Nether Wastes. [*Fabric]");
        configProvider.addNewLine();

        configProvider.addCategory(CATEGORY_MISC);
        configProvider.addKeyValuePair(new Pair<>(CONFIG_USE_VANILLA_CREATIVE_TABS, true), "Should Ecologics items be added to vanilla Creative Tabs?");
    }

    /**
     * Copies each stored entry into its matching field, using the second argument of getOrDefault
     * as the fallback for that key. Only fields listed here pick up file values; any others keep
     * their declared defaults.
     */
    private static void assignConfigs() {
        // The float result widens to double for AtomicDouble.set, so 0.25F becomes exactly 0.25,
        // since it is a power-of-two fraction.
        coconutCrabSpawnChance.set(CONFIG.getOrDefault(CONFIG_COCONUT_CRAB_SPAWN_CHANCE, 0.25F));
        spawnPenguins.set(CONFIG.getOrDefault(CONFIG_SPAWN_PENGUINS, true));
        spawnSquirrels.set(CONFIG.getOrDefault(CONFIG_SPAWN_SQUIRRELS, true));
        spawnFoxesInForests.set(CONFIG.getOrDefault(CONFIG_SPAWN_FOXES_IN_FORESTS, true));
        spawnRabbitsInForests.set(CONFIG.getOrDefault(CONFIG_SPAWN_RABBITS_IN_FORESTS, true));

        foxesAttackSquirrels.set(CONFIG.getOrDefault(CONFIG_FOXES_ATTACK_SQUIRRELS, true));
        camelChestsEnabled.set(CONFIG.getOrDefault(CONFIG_CAMEL_CHESTS_ENABLED, true));
        // The boolean entries go straight into AtomicBoolean.set, so a stored true or false
        // replaces the field's declared default.
        replaceAzaleaTrees.set(CONFIG.getOrDefault(CONFIG_REPLACE_AZALEA_TREES, true));

        generateCoconutTrees.set(CONFIG.getOrDefault(CONFIG_GENERATE_COCONUT_TREES, true));
        generateWalnutTrees.set(CONFIG.getOrDefault(CONFIG_GENERATE_WALNUT_TREES, true));
        generateMapleTrees.set(CONFIG.getOrDefault(CONFIG_GENERATE_MAPLE_TREES, true));
        // Together with the growth chance below, this value is used by the chance getters and
        // written back by saveConfigs.
        mapleSapDepletionChance.set(CONFIG.getOrDefault(CONFIG_MAPLE_SAP_DEPLETION_CHANCE, 0.2F));

        generatePricklyPears.set(CONFIG.getOrDefault(CONFIG_GENERATE_PRICKLY_PEARS, true));
        pricklyPearGrowthChance.set(CONFIG.getOrDefault(CONFIG_PRICKLY_PEAR_GROWTH_CHANCE, 0.4F));

        generateSeashells.set(CONFIG.getOrDefault(CONFIG_GENERATE_SEASHELLS, true));
        generateSurfaceMoss.set(CONFIG.getOrDefault(CONFIG_GENERATE_SURFACE_MOSS, true));
        generateThinIcePatches.set(CONFIG.getOrDefault(CONFIG_GENERATE_THIN_ICE_PATCHES, true));
        generateNetherGoldOreVeins.set(CONFIG.getOrDefault(CONFIG_GENERATE_NETHER_GOLD_ORE_VEINS, true));
        useVanillaTabs.set(CONFIG.getOrDefault(CONFIG_USE_VANILLA_CREATIVE_TABS, true));
    }
    
    /**
     * Pushes every field into CONFIG in the same key order used when reading, then saves the file.
     * Changes made through the setters reach disk only when this runs.
     */
    public static void saveConfigs() {
        CONFIG.set(CONFIG_COCONUT_CRAB_SPAWN_CHANCE, coconutCrabSpawnChance.get());
        CONFIG.set(CONFIG_SPAWN_PENGUINS, spawnPenguins.get());
        CONFIG.set(CONFIG_SPAWN_SQUIRRELS, spawnSquirrels.get());
        CONFIG.set(CONFIG_SPAWN_FOXES_IN_FORESTS, spawnFoxesInForests.get());
        CONFIG.set(CONFIG_SPAWN_RABBITS_IN_FORESTS, spawnRabbitsInForests.get());

        CONFIG.set(CONFIG_FOXES_ATTACK_SQUIRRELS, foxesAttackSquirrels.get());
        CONFIG.set(CONFIG_CAMEL_CHESTS_ENABLED, camelChestsEnabled.get());
        CONFIG.set(CONFIG_REPLACE_AZALEA_TREES, replaceAzaleaTrees.get());

        CONFIG.set(CONFIG_GENERATE_COCONUT_TREES, generateCoconutTrees.get());
        CONFIG.set(CONFIG_GENERATE_WALNUT_TREES, generateWalnutTrees.get());
        CONFIG.set(CONFIG_GENERATE_MAPLE_TREES, generateMapleTrees.get());
        CONFIG.set(CONFIG_MAPLE_SAP_DEPLETION_CHANCE, mapleSapDepletionChance.get());

        CONFIG.set(CONFIG_GENERATE_PRICKLY_PEARS, generatePricklyPears.get());
        CONFIG.set(CONFIG_PRICKLY_PEAR_GROWTH_CHANCE, pricklyPearGrowthChance.get());

        CONFIG.set(CONFIG_GENERATE_SEASHELLS, generateSeashells.get());
        CONFIG.set(CONFIG_GENERATE_SURFACE_MOSS, generateSurfaceMoss.get());
        CONFIG.set(CONFIG_GENERATE_THIN_ICE_PATCHES, generateThinIcePatches.get());
        CONFIG.set(CONFIG_GENERATE_NETHER_GOLD_ORE_VEINS, generateNetherGoldOreVeins.get());
        CONFIG.set(CONFIG_USE_VANILLA_CREATIVE_TABS, useVanillaTabs.get());

        // An IOException is printed and then swallowed. The caller gets no signal, and the
        // in-memory values stay changed even though the file was not updated.
        try {
            CONFIG.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the in-memory value, which takes effect at once for readers. It does no range
     * check, so a value such as 1.5 is stored as given, and it is persisted only by saveConfigs.
     */
    public static void setCoconutCrabSpawnChance(double newValue) {
        coconutCrabSpawnChance.set(newValue);
    }

    /**
     * Returns the current in-memory chance: the file value after initializeConfigs, the declared
     * default before it, or the last setter value.
     */
    public static double getCoconutCrabSpawnChance() {
        return coconutCrabSpawnChance.get();
    }

    /**
     * Like the other setters, this updates memory only. saveConfigs is needed to write it to the
     * file.
     */
    public static void setFoxesAttackSquirrels(boolean newValue) {
        foxesAttackSquirrels.set(newValue);
    }

    /**
     * Reads the live flag, so a change made through the setter shows up on the next call.
     */
    public static boolean getFoxesAttackSquirrels() {
        return foxesAttackSquirrels.get();
    }

    /**
     * Updates the in-memory flag only. Calling saveConfigs writes it to the file.
     */
    public static void setCamelChestsEnabled(boolean newValue) {
        camelChestsEnabled.set(newValue);
    }

    /**
     * Returns the live value of the camel chest flag.
     */
    public static boolean getCamelChestsEnabled() {
        return camelChestsEnabled.get();
    }

    /**
     * Sets the field named replaceAzaleaTrees, which is stored under CONFIG_REPLACE_AZALEA_TREES.
     */
    public static void setReplaceAzaleaTree(boolean newValue) {
        replaceAzaleaTrees.set(newValue);
    }

    /**
     * Returns the same field the setter above writes.
     */
    public static boolean getReplaceAzaleaTree() {
        return replaceAzaleaTrees.get();
    }

    /**
     * Accepts any double without clamping. Reading code receives exactly what was set here.
     */
    public static void setMapleSapDepletionChance(double newValue) {
        mapleSapDepletionChance.set(newValue);
    }

    /**
     * Reads mapleSapDepletionChance, the field set by setMapleSapDepletionChance.
     */
    public static double getMapleSapleDepletionChance() {
        return mapleSapDepletionChance.get();
    }

    /**
     * Updates the in-memory growth chance only. saveConfigs persists it under
     * CONFIG_PRICKLY_PEAR_GROWTH_CHANCE.
     */
    public static void setPricklyPearGrowthChance(double newValue) {
        pricklyPearGrowthChance.set(newValue);
    }

    /**
     * Returns the current growth chance as a double, including any float widening from the stored
     * value.
     */
    public static double getPricklyPearGrowthChance() {
        return pricklyPearGrowthChance.get();
    }

    /**
     * The field is named useVanillaTabs, but it is stored under CONFIG_USE_VANILLA_CREATIVE_TABS.
     */
    public static void setUseVanillaTabs(boolean newValue) {
        useVanillaTabs.set(newValue);
    }

    /**
     * Returns the live value, which saveConfigs writes back under the creative-tabs key.
     */
    public static boolean getUseVanillaTabs() {
        return useVanillaTabs.get();
    }
}
