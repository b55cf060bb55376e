// Stand-in for the server API (Bukkit), not a server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values kept flat under dotted paths (msg.1), over the bundled defaults. */
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration(InputStream defaults) {
        flatten("", new Yaml().load(defaults), this.defaults);
    }

    public String getString(String path) {
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A null value is stored, so getString then returns null; Bukkit instead removes the key, and
     * the default shows through again.
     */
    public void set(String path, Object value) { values.put(path, value); }

    public FileConfigurationOptions options() { return options; }

    /**
     * Bukkit declares IOException and InvalidConfigurationException here; this stub throws
     * UncheckedIOException instead.
     */
    public void load(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            flatten("", new Yaml().load(in), values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void save(File file) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (options.copyDefaults()) all.putAll(defaults);
        all.putAll(values);
        Map<String, Object> tree = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            String[] keys = e.getKey().split("\\.");
            Map<String, Object> section = tree;
            for (int i = 0; i < keys.length - 1; i++) {
                section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
            }
            section.put(keys[keys.length - 1], e.getValue());
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(style).dump(tree, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void flatten(String prefix, Map<?, ?> map, Map<String, Object> into) {
        if (map == null) return;
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String path = prefix + e.getKey();
            if (e.getValue() instanceof Map) flatten(path + ".", (Map<?, ?>) e.getValue(), into);
            else into.put(path, e.getValue());
        }
    }
}
