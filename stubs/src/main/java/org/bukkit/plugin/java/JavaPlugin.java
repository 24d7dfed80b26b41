// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void initialize(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        reloadConfig();
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return server; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    private File configFile() { return new File(dataFolder, "config.yml"); }

    private static <T> T io(Callable<T> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        if (!configFile().exists()) {
            io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile().toPath()));
        }
    }

    public FileConfiguration getConfig() { return config; }

    /**
     * Malformed YAML throws here, whereas Bukkit's reloadConfig logs the error and carries on.
     */
    public void reloadConfig() {
        String contents = configFile().exists() ? io(() -> Files.readString(configFile().toPath())) : "";
        config = new FileConfiguration(contents, getClass().getResourceAsStream("/config.yml"));
    }

    /**
     * A failed write throws IllegalStateException here, whereas Bukkit's saveConfig logs the
     * error.
     */
    public void saveConfig() { io(() -> Files.writeString(configFile().toPath(), getConfig().saveToString())); }
}
