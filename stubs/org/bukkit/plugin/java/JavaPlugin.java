// Stand-in for the server API (Bukkit), not a server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private final File configFile;
    private final FileConfiguration config;

    /** The config is plugins/<name in plugin.yml>/config.yml, as on a server. */
    public JavaPlugin() {
        ClassLoader loader = getClass().getClassLoader();
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        configFile = new File(new File("plugins", String.valueOf(description.get("name"))), "config.yml");
        config = new FileConfiguration(loader.getResourceAsStream("config.yml"));
        if (configFile.exists()) config.load(configFile);
    }

    public FileConfiguration getConfig() { return config; }

    public void saveConfig() { config.save(configFile); }

    public void onEnable() { }

    public void onDisable() { }
}
