// Stand-in for the server API: YAML, with the jar's config.yml as defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(String contents, InputStream defaults) {
        this.values = section(new Yaml().load(contents));
        this.defaults = section(new Yaml().load(defaults));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private Object get(String path, Object def) {
        for (Object value : List.of(values, defaults)) {
            for (String key : path.split("\\.")) {
                value = section(value).get(key);
            }
            if (value != null) {
                return value;
            }
        }
        return def;
    }

    /**
     * A stored value of the wrong type throws ClassCastException in these getters, whereas
     * Bukkit's getInt, getLong, getDouble and getBoolean return def.
     */
    public int getInt(String path, int def) { return ((Number) get(path, def)).intValue(); }

    public long getLong(String path, long def) { return ((Number) get(path, def)).longValue(); }

    public double getDouble(String path, double def) { return ((Number) get(path, def)).doubleValue(); }

    public boolean getBoolean(String path, boolean def) { return (Boolean) get(path, def); }

    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy) {
            merge(defaults, values);
        }
    }

    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (into.putIfAbsent(key, value) instanceof Map<?, ?> existing) {
                merge(section(value), section(existing));
            }
        });
    }

    public String saveToString() { return new Yaml().dump(values); }
}
