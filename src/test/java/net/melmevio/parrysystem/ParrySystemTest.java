/*
 * Drives the plugin through the server from the stubs folder. Each test loads the plugin fresh
 * into a temporary plugins folder. It then fires interact and damage events for a player holding
 * an iron sword, with a zombie two blocks in front. Results are checked through event and entity
 * state, the files in the data folder, and the lines the server classes print to standard output.
 * Helpers cover the common steps: rewriting and reloading config.yml, arming with a right click,
 * landing a hit, and reading entries back from resourcepack.zip.
 */
package net.melmevio.parrysystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParrySystemTest {

    /**
     * JUnit gives each test a fresh, empty folder, which serves as the server's plugins folder.
     */
    @TempDir
    File plugins;
    /**
     * Receives System.out, redirected in start. The server classes print action-bar messages,
     * sounds and particles there, and printed searches this text.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * One shared stack, so tests read durability and amount back from the same object the plugin
     * changed.
     */
    private final ItemStack sword = new ItemStack(Material.IRON_SWORD);
    private Server server;
    private ParrySystem plugin;
    private Player player;
    private LivingEntity zombie;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(plugins);
        plugin = (ParrySystem) server.loadPlugin();
        player = new Player(new Location(new World(), 0, 64, 0, 0, 0));
        player.getInventory().setItemInMainHand(sword);
        // Two blocks along +z with yaw 180, so it faces the player, who looks along +z at yaw 0.
        zombie = new LivingEntity(new Location(player.getWorld(), 0, 64, 2, 180, 0));
    }

    private File file(String name) { return new File(plugin.getDataFolder(), name); }

    private void configure(String settings) throws Exception {
        Files.writeString(file("config.yml").toPath(), settings);
        // Rewriting the file changes nothing until reloadConfig reads it. Keys left out fall back
        // to the jar's config.yml.
        plugin.reloadConfig();
    }

    private boolean printed(String text) throws Exception { return out.toString("UTF-8").contains(text); }

    private void click(Action action) throws Exception {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
    }

    private EntityDamageByEntityEvent hit(Entity damager, DamageCause cause) throws Exception {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, player, cause, 10);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private boolean parried() throws Exception {
        click(Action.RIGHT_CLICK_AIR);
        // A zombie melee hit right after arming. A cancelled event means the hit was parried.
        return hit(zombie, DamageCause.ENTITY_ATTACK).isCancelled();
    }

    private String packEntry(String name) throws Exception {
        try (ZipFile zip = new ZipFile(file("resourcepack.zip"))) {
            return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes());
        }
    }

    @Test
    void enable() throws Exception {
        assertTrue(file("resourcepack.zip").exists());
        assertNotNull(server.getPluginCommand("parryreload").getExecutor());
        // A second load over the same folder must keep the user's 7 and add the missing default
        // stun-level.
        Files.writeString(file("config.yml").toPath(), "parry-window-ticks: 7");
        new Server(plugins).loadPlugin();
        String config = Files.readString(file("config.yml").toPath());
        assertTrue(config.contains("parry-window-ticks: 7") && config.contains("stun-level: 1"));
    }

    @Test
    void reloadRebuildsPack() throws Exception {
        // Pairs of path and contents. 10.png holds 2 and 2.png holds 1, so numbering by plain name
        // order would fail the checks below. These writes need the ParryVFX and ParrySFX folders
        // to exist already.
        String[] files = { "ParryVFX/10.png", "2", "ParryVFX/2.png", "1", "ParrySFX/b.ogg", "2", "ParrySFX/a.ogg", "1", "config.yml", "parry-cooldown-ticks: 80" };
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(file(files[i]).toPath(), files[i + 1]);
        }
        server.dispatchCommand(System.out::println, "parryreload");
        assertEquals(80, plugin.getConfig().getInt("parry-cooldown-ticks", 40));
        assertTrue(printed("\u00A7aParrySystem reloaded and Resource Pack regenerated!"));
        String font = packEntry("assets/minecraft/font/default.json");
        String sounds = packEntry("assets/parrysystem/sounds.json");
        for (int i = 1; i <= 2; i++) {
            assertTrue(font.matches(".*\"parrysystem:parryvfx_" + i + ".png\"[^}]*\"\\\\uF00" + i + "\".*"));
            assertEquals("" + i, packEntry("assets/parrysystem/textures/parryvfx_" + i + ".png"));
            assertTrue(sounds.contains("\"parrysfx_" + i + "\":{\"sounds\":[\"parrysystem:parrysfx_" + i + "\"]}"));
            assertEquals("" + i, packEntry("assets/parrysystem/sounds/parrysfx_" + i + ".ogg"));
        }
    }

    @Test
    void arming() throws Exception {
        configure("parry-cooldown-ticks: 18\nparry-window-ticks: 1");
        click(Action.LEFT_CLICK_AIR);
        // A left click does not arm, so the hit goes through.
        assertFalse(hit(zombie, DamageCause.ENTITY_ATTACK).isCancelled());
        click(Action.RIGHT_CLICK_BLOCK);
        // 60 ms outlasts a one-tick window of 50 ms, so the arm from the block click has lapsed.
        // The click inside parried then falls in the 18-tick (900 ms) cooldown, shown as 1s.
        Thread.sleep(60);
        assertFalse(parried());
        assertTrue(printed("ACTION_BAR: Parry on cooldown! (1s)"));
    }

    @Test
    void meleeParry() throws Exception {
        assertTrue(parried());
        assertEquals("[PotionEffect[type=SLOWNESS, duration=20, amplifier=1]]", zombie.getActivePotionEffects().toString());
        // The knockback points from the player toward the zombie, along +z, with 0.35 upward.
        assertTrue(zombie.getVelocity().equals(new Vector(0, 0.35, 1), 1e-9));
        assertEquals(7, sword.getItemMeta().getDamage());
        assertTrue(printed("ACTION_BAR: \u2714 Parry!"));
        // An unbreakable sword is parried without losing any durability.
        sword.setItemMeta(new Damageable(0, true));
        assertTrue(parried());
        assertEquals(0, sword.getItemMeta().getDamage());
        sword.setItemMeta(new Damageable(0, false));

        configure("effects:\n  damage-reduction-percent: 40\n  durability-loss-percent: 1");
        click(Action.RIGHT_CLICK_AIR);
        EntityDamageByEntityEvent reduced = hit(zombie, DamageCause.ENTITY_SWEEP_ATTACK);
        assertFalse(reduced.isCancelled());
        // With damage-reduction-percent set, the parried sweep hit is reduced rather than
        // cancelled: 10 less 40 percent is 6.
        assertEquals(6, reduced.getDamage(), 1e-9);
        // This parry is expected to break the sword, leaving an amount of 0.
        assertEquals(0, sword.getAmount());
    }

    @Test
    void arrowDeflection() throws Exception {
        AbstractArrow arrow = new AbstractArrow(new Location(player.getWorld(), 0, 65, 5, 0, 0));
        click(Action.RIGHT_CLICK_AIR);
        assertTrue(hit(arrow, DamageCause.PROJECTILE).isCancelled());
        assertEquals(player, arrow.getShooter());
        server.tick();
        // The eye is at 64 + 1.62 = 65.62. Yaw 0 and pitch 0 give the direction (0, 0, 1), so a
        // point 1.5 ahead has z = 1.5, and a speed of 3 along that direction gives the velocity
        // (0, 0, 3).
        assertTrue(arrow.getLocation().toVector().equals(new Vector(0, 65.62, 1.5), 1e-9));
        assertTrue(arrow.getVelocity().equals(new Vector(0, 0, 3), 1e-9));
    }

    @Test
    void failedParry() throws Exception {
        // Window 0 makes the arm expire at once, and cooldown 0 lets the second click arm again.
        configure("parry-window-ticks: 0\nparry-cooldown-ticks: 0");
        click(Action.RIGHT_CLICK_AIR);
        // Lets a little time pass after arming, so the zero-length window is over.
        Thread.sleep(5);
        assertFalse(hit(zombie, DamageCause.ENTITY_ATTACK).isCancelled());
        // A failure sends the action-bar text and then the bass note sound.
        assertTrue(printed("ACTION_BAR: \u2716 Parry failed!\nsound BLOCK_NOTE_BLOCK_BASS"));

        out.reset();
        click(Action.RIGHT_CLICK_AIR);
        // Explosion damage is neither parried nor reported.
        assertFalse(hit(zombie, DamageCause.ENTITY_EXPLOSION).isCancelled());
        player.getInventory().setItemInMainHand(new ItemStack(Material.STICK));
        // With a stick in hand, a melee hit is ignored too. The empty buffer shows that neither
        // case printed anything.
        assertFalse(hit(zombie, DamageCause.ENTITY_ATTACK).isCancelled());
        assertEquals(0, out.size());
    }

    @Test
    void effect() throws Exception {
        for (String name : List.of("1.png", "2.png", "3.png")) {
            Files.writeString(file("ParryVFX/" + name).toPath(), name);
        }
        parried();
        assertTrue(printed("sound parrysystem:parrysfx_"));
        // Index 2 works because the world list holds entities in creation order: player, zombie,
        // then the display.
        TextDisplay display = (TextDisplay) player.getWorld().getEntities().get(2);
        // Each tick moves the text on by one frame, from U+F001 through U+F003.
        for (char glyph = '\uF001'; glyph <= '\uF003'; glyph++) {
            server.tick();
            assertEquals(String.valueOf(glyph), display.getText());
        }
        // One tick past the last frame, the display is gone from the world.
        server.tick();
        assertFalse(display.isValid());
    }
}
