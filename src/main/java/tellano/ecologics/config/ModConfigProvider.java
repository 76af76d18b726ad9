/*
 * Builds the text of the default config file in the order of its calls. A comment is a "#" line,
 * a new line is an empty line, a category is a "#" heading line, and a key-value pair is its
 * comment line followed by key=value, with the default value as Java prints it. SimpleConfig
 * writes this text when the file doesn't exist yet.
 */
package tellano.ecologics.config;

import oshi.util.tuples.Pair;

public class ModConfigProvider {

    private final StringBuilder contents = new StringBuilder();

    public void addComment(String comment) {
        contents.append("# ").append(comment).append('\n');
    }

    public void addNewLine() {
        contents.append('\n');
    }

    /**
     * The heading starts with "#" like a comment, so reading the file never takes it for an entry.
     */
    public void addCategory(String category) {
        contents.append("# [").append(category).append("]\n");
    }

    public void addKeyValuePair(Pair<String, ?> keyValuePair, String comment) {
        addComment(comment);
        contents.append(keyValuePair.getA()).append('=').append(keyValuePair.getB()).append('\n');
    }

    /**
     * The default file text built so far.
     */
    public String get() {
        return contents.toString();
    }
}
