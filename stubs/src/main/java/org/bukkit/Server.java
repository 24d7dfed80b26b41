// Stand-in for the server: loads the plugin named in plugin.yml into plugins/<name>/, runs tasks by tick.
// main is the start: a player parries a zombie's hit, then parryreload runs.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final File pluginsFolder;

    public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugin();
        Player player = new Player(new Location(new World(), 0, 64, 0, 0, 0));
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD));
        LivingEntity zombie = new LivingEntity(new Location(player.getWorld(), 0, 64, 2, 180, 0));
        server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        server.pluginManager.callEvent(new EntityDamageByEntityEvent(zombie, player, DamageCause.ENTITY_ATTACK, 5));
        while (server.tick()) {
            continue;
        }
        server.dispatchCommand(System.out::println, "parryreload");
    }

    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> commands.put((String) name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.initialize(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /**
     * An unknown label throws here, because commands.get gives null, whereas Bukkit's
     * dispatchCommand returns false. The whole string is used as the label and args is always
     * empty, whereas a server splits arguments off at spaces.
     */
    public boolean dispatchCommand(CommandSender sender, String label) {
        return commands.get(label).getExecutor().onCommand(sender, commands.get(label), label, new String[0]);
    }

    public void schedule(BukkitRunnable task) { tasks.add(task); }

    public boolean tick() {
        new ArrayList<>(tasks).stream().filter(BukkitRunnable::tick).forEach(tasks::remove);
        return !tasks.isEmpty();
    }
}
