package net.melmevio.parrysystem;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Display;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;

public class VFXManager {

    // Shared with the resource pack, so that glyph n shows frame n; the animation only counts them.
    static final Comparator<File> FRAME_ORDER = (f1, f2) -> {
        try {
            // Names are ordered by all their digits joined together, so "f1_2.png" sorts as
            // 12. Names without digits fail to parse and fall back to name order.
            int n1 = Integer.parseInt(f1.getName().replaceAll("[^0-9]", ""));
            int n2 = Integer.parseInt(f2.getName().replaceAll("[^0-9]", ""));
            return Integer.compare(n1, n2);
        } catch (Exception e) {
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    };

    private final ParrySystem plugin;
    private final Random random = new Random();

    public VFXManager(ParrySystem plugin) {
        this.plugin = plugin;
    }

    public void playParryVFX(Player player) {
        // The effect is centered 1.5 blocks ahead of the player, at about chest height.
        Location loc = player.getLocation().add(player.getLocation().getDirection().multiply(1.5)).add(0, 1.5, 0);

        // 1. Sound
        playRandomSFX(player, loc);

        // 2. Animation
        playAnimation(loc);
    }

    private void playRandomSFX(Player player, Location loc) {
        // Randomly pick from parrysfx_1 to parrysfx_3
        int soundIndex = random.nextInt(3) + 1; // 1 to 3
        // Only indices 1 to 3 are played, so these three sounds must exist in the pack.
        String soundName = "parrysystem:parrysfx_" + soundIndex;

        // Played in the world at the location; the sound is provided by the resource pack
        loc.getWorld().playSound(loc, soundName, 1.0f, 1.0f);
    }

    private void playAnimation(Location loc) {
        File vfxDir = new File(plugin.getDataFolder(), "ParryVFX");
        // The frame count comes from the folder at each parry. It must match the glyphs the pack
        // generated, or the later frames show missing characters.
        File[] frames = vfxDir.listFiles((dir, name) -> name.endsWith(".png"));

        if (frames == null || frames.length == 0)
            return;

        // Sort frames to ensure correct playback order
        Arrays.sort(frames, FRAME_ORDER);

        TextDisplay display = loc.getWorld().spawn(loc, TextDisplay.class, ent -> {
            ent.setBillboard(Display.Billboard.CENTER);
            ent.setBackgroundColor(Color.fromARGB(0, 0, 0, 0));
            ent.setBrightness(new Display.Brightness(15, 15));

            // Add some scale
            Transformation transformation = ent.getTransformation();
            transformation.getScale().set(4.0f, 4.0f, 4.0f);
            ent.setTransformation(transformation);
        });

        new BukkitRunnable() {
            int currentFrame = 1;
            final int totalFrames = frames.length;

            @Override
            public void run() {
                // Each frame lasts one tick. After the last one, the entity is removed and the
                // task stops.
                if (currentFrame > totalFrames) {
                    display.remove();
                    cancel();
                    return;
                }

                // Use Unicode character from our font (starts at Private Use Area F001)
                char unicode = (char) (0xF001 + currentFrame - 1);
                display.setText(String.valueOf(unicode));
                currentFrame++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
