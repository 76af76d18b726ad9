/*
 * A config file of key=value lines at config/<name>.properties, relative to the working directory,
 * which is the game folder. Lines that start with "#" and blank lines are not entries; save keeps
 * them as they are and rewrites only the entry lines with their current values.
 */
package tellano.ecologics.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleConfig {

    private final Path path;
    /**
     * Every line of the file as read, so that save can write its comments back unchanged.
     */
    private final List<String> lines = new ArrayList<>();
    private final Map<String, String> entries = new LinkedHashMap<>();

    public static ConfigRequest of(String name) {
        return new ConfigRequest(name);
    }

    public static class ConfigRequest {

        private final String name;
        private ModConfigProvider provider;

        private ConfigRequest(String name) {
            this.name = name;
        }

        public ConfigRequest provider(ModConfigProvider provider) {
            this.provider = provider;
            return this;
        }

        public SimpleConfig request() {
            return new SimpleConfig(Path.of("config", name + ".properties"), provider);
        }
    }

    /**
     * Writes the provider's default text when the file is absent, then reads the file. A failure
     * is printed and leaves the config empty, so every getter gives its fallback.
     */
    private SimpleConfig(Path path, ModConfigProvider provider) {
        this.path = path;
        try {
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                Files.writeString(path, provider.get());
            }
            lines.addAll(Files.readAllLines(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String line : lines) {
            String key = keyOf(line);
            if (key != null) {
                entries.put(key, line.substring(line.indexOf('=') + 1).trim());
            }
        }
    }

    /**
     * The key of an entry line, or null for a comment, heading or blank line.
     */
    private static String keyOf(String line) {
        int equals = line.indexOf('=');
        return line.trim().startsWith("#") || equals < 0 ? null : line.substring(0, equals).trim();
    }

    public float getOrDefault(String key, float def) {
        String value = entries.get(key);
        try {
            return value == null ? def : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getOrDefault(String key, boolean def) {
        String value = entries.get(key);
        return "true".equals(value) || "false".equals(value) ? Boolean.parseBoolean(value) : def;
    }

    public void set(String key, Object value) {
        entries.put(key, String.valueOf(value));
    }

    /**
     * Rewrites each entry line with its key's current value and adds the keys that the file
     * doesn't hold yet at its end.
     */
    public void save() throws IOException {
        Set<String> written = new HashSet<>();
        for (int i = 0; i < lines.size(); i++) {
            String key = keyOf(lines.get(i));
            if (key != null) {
                lines.set(i, key + "=" + entries.get(key));
                written.add(key);
            }
        }
        for (String key : entries.keySet()) {
            if (written.add(key)) {
                lines.add(key + "=" + entries.get(key));
            }
        }
        Files.write(path, lines);
    }
}
