// Stand-in for the server API.
package org.bukkit.command;

public class PluginCommand {

    private CommandExecutor executor;

    /**
     * Null until set. Bukkit's PluginCommand defaults to its owning plugin.
     */
    public CommandExecutor getExecutor() { return executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
