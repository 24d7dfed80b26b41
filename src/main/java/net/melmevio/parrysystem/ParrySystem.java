/*
 * Starts the plugin: writes the default config, creates the ParryVFX and ParrySFX data folders,
 * builds the resource pack and VFX managers and generates the pack. It then registers
 * ParryListener and binds parryreload to reloading the config and regenerating the pack.
 */
package net.melmevio.parrysystem;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public final class ParrySystem extends JavaPlugin {

    private ResourcePackManager packManager;
    private VFXManager vfxManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Copies default keys missing from an existing config into it, and saveConfig writes them
        // to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();

        // Ensure Folders
        createFolders();

        // Initialize Managers
        packManager = new ResourcePackManager(this);
        // Must exist before the listener is registered, because every parry calls getVfxManager.
        vfxManager = new VFXManager(this);

        // Generate assets
        packManager.generatePack();

        // Register Listeners
        getServer().getPluginManager().registerEvents(new ParryListener(this), this);

        // Register Command
        this.getCommand("parryreload").setExecutor((sender, command, label, args) -> {
            reloadConfig();
            packManager.generatePack();
            sender.sendMessage("§aParrySystem reloaded and Resource Pack regenerated!");
            return true;
        });
    }

    public VFXManager getVfxManager() {
        return vfxManager;
    }

    private void createFolders() {
        String[] folders = { "ParryVFX", "ParrySFX" };
        for (String folder : folders) {
            File dir = new File(getDataFolder(), folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    @Override
    public void onDisable() {
    }
}
