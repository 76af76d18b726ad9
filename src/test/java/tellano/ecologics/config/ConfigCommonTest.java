/*
 * Runs the config jobs through ConfigCommon as the mod does, in the tests' working directory under
 * target/, which starts each test with no config/ folder.
 */
package tellano.ecologics.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tellano.ecologics.Ecologics;

/**
 * Drives ConfigCommon through its public setters, getters, initializeConfigs and saveConfigs, and
 * checks the properties file that SimpleConfig writes and reads. Each test first sets fields to
 * values unlike the defaults, so a passing assertion shows that loading replaced them rather than
 * leaving them in place. Only the file system is shared state; removeConfig clears it before every
 * test, so each starts from a missing file unless it writes one itself.
 */
class ConfigCommonTest {

    private static final Path CONFIG_DIR = Path.of("config");
    private static final Path FILE = CONFIG_DIR.resolve("ecologics-common.properties");

    @BeforeEach
    void removeConfig() throws IOException {
        // The last test leaves a plain file named config, and Files.walk on a file yields only
        // that file, so it is deleted too.
        if (Files.exists(CONFIG_DIR)) {
            try (Stream<Path> paths = Files.walk(CONFIG_DIR)) {
                // Reverse order puts every child path before its folder, so each folder is empty
                // by the time it is deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(path);
                }
            }
        }
    }

    /**
     * Keeps the blank and "#" lines, which are the ones save must leave untouched.
     */
    private static List<String> comments(List<String> lines) {
        return lines.stream().filter(line -> line.isEmpty() || line.startsWith("#")).collect(Collectors.toList());
    }

    @Test
    void firstRunWritesCommentedDefaultsAndLoadsThem() throws Exception {
        ConfigCommon.setCoconutCrabSpawnChance(0.9);
        ConfigCommon.setUseVanillaTabs(false);

        new Ecologics().onInitialize();

        List<String> lines = Files.readAllLines(FILE);
        assertTrue(lines.get(0).startsWith("#") && lines.get(0).contains("Ecologics"));
        for (String category : List.of(ConfigCommon.CATEGORY_ANIMAL, ConfigCommon.CATEGORY_TREE, ConfigCommon.CATEGORY_WORLDGEN, ConfigCommon.CATEGORY_MISC)) {
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("#") && line.contains("[" + category + "]")), category);
        }
        List<String> keys = new ArrayList<>();
        // Each public CONFIG_ constant holds one key name, so the 19 constants must match the 19
        // entry lines one for one.
        for (Field field : ConfigCommon.class.getFields()) {
            if (field.getName().startsWith("CONFIG_")) {
                keys.add((String) field.get(null));
            }
        }
        assertEquals(19, keys.size());
        List<String> entries = lines.stream().filter(line -> !line.isEmpty() && !line.startsWith("#")).collect(Collectors.toList());
        assertEquals(19, entries.size());
        // A comment line has no "=" to split on and maps to itself, so it can never equal a key.
        List<String> lineKeys = lines.stream().map(line -> line.split("=")[0]).collect(Collectors.toList());
        for (String key : keys) {
            int index = lineKeys.indexOf(key);
            // Requiring index > 0 with a "#" line above checks that each key was written with its
            // comment line first.
            assertTrue(index > 0 && lines.get(index - 1).startsWith("#"), key);
        }
        assertTrue(lines.contains("coconutCrabSpawnChance=0.25"));
        assertTrue(lines.contains("mapleSapDepletionChance=0.2"));
        assertTrue(lines.contains("pricklyPearGrowthChance=0.4"));

        assertEquals(0.25, ConfigCommon.getCoconutCrabSpawnChance());
        // Comparing with (double) 0.2F expects the float read from the file, widened to double,
        // rather than 0.2 as a double.
        assertEquals((double) 0.2F, ConfigCommon.getMapleSapleDepletionChance());
        assertEquals((double) 0.4F, ConfigCommon.getPricklyPearGrowthChance());
        assertTrue(ConfigCommon.getUseVanillaTabs());
        assertTrue(ConfigCommon.spawnPenguins.get());
    }

    @Test
    void editedFileIsLoadedAndBadOrMissingValuesFallBack() throws IOException {
        Files.createDirectories(CONFIG_DIR);
        // The file holds 5 keys; camelChestsEnabled=maybe is neither true nor false and abc
        // doesn't parse as a float, so both fall back to their defaults.
        Files.write(FILE, List.of("# edited by hand", "coconutCrabSpawnChance=0.5", "spawnPenguins=false",
                "useVanillaCreativeTabs=false", "camelChestsEnabled=maybe", "mapleSapDepletionChance=abc"));
        ConfigCommon.setCamelChestsEnabled(false);
        ConfigCommon.setMapleSapDepletionChance(0.9);
        ConfigCommon.setFoxesAttackSquirrels(false);

        ConfigCommon.initializeConfigs();

        assertEquals(0.5, ConfigCommon.getCoconutCrabSpawnChance());
        assertFalse(ConfigCommon.spawnPenguins.get());
        assertFalse(ConfigCommon.getUseVanillaTabs());
        assertTrue(ConfigCommon.getCamelChestsEnabled());
        assertEquals((double) 0.2F, ConfigCommon.getMapleSapleDepletionChance());
        assertEquals((double) 0.4F, ConfigCommon.getPricklyPearGrowthChance());
        assertTrue(ConfigCommon.getFoxesAttackSquirrels());

        ConfigCommon.saveConfigs();
        List<String> saved = Files.readAllLines(FILE);
        assertEquals("# edited by hand", saved.get(0));
        // The fallback true is written back over maybe at its own line, index 4.
        assertEquals("camelChestsEnabled=true", saved.get(4));
        assertTrue(saved.subList(6, saved.size()).contains("foxesAttackSquirrels=true"));
        // The 6 hand-written lines plus the 14 keys the file lacked, which save appends after
        // them, give 20 lines.
        assertEquals(20, saved.size());
    }

    @Test
    void saveWritesFieldsKeepsCommentsAndReloads() throws IOException {
        ConfigCommon.initializeConfigs();
        List<String> defaults = Files.readAllLines(FILE);
        ConfigCommon.setCoconutCrabSpawnChance(0.75);
        ConfigCommon.setUseVanillaTabs(false);

        ConfigCommon.saveConfigs();

        List<String> saved = Files.readAllLines(FILE);
        assertEquals(comments(defaults), comments(saved));
        assertTrue(saved.contains("coconutCrabSpawnChance=0.75"));
        assertTrue(saved.contains("useVanillaCreativeTabs=false"));

        // Setting other values before reloading shows that the reload really takes 0.75 and false
        // from the saved file.
        ConfigCommon.setCoconutCrabSpawnChance(0.0);
        ConfigCommon.setUseVanillaTabs(true);
        ConfigCommon.initializeConfigs();
        assertEquals(0.75, ConfigCommon.getCoconutCrabSpawnChance());
        assertFalse(ConfigCommon.getUseVanillaTabs());
    }

    @Test
    void unreadableFileGivesFallbacks() throws IOException {
        // With a file where the config folder should be, creating the folder throws an
        // IOException, so the config stays empty and camelChestsEnabled gets its default true.
        Files.createFile(CONFIG_DIR);
        ConfigCommon.setCamelChestsEnabled(false);

        ConfigCommon.initializeConfigs();

        assertTrue(ConfigCommon.getCamelChestsEnabled());
    }
}
