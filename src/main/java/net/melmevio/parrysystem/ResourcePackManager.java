/*
 * Packs the PNG frames from the data folder's ParryVFX and the OGG clips from its ParrySFX into
 * resourcepack.zip in the same folder. The zip also gets a pack.mcmeta, a default font that turns
 * each frame into one character, and a sounds.json that names one sound event per clip.
 * generatePack does all of this in one pass, calling listFiles to read each folder and write to
 * add each zip entry. An I/O failure is logged rather than thrown.
 */
package net.melmevio.parrysystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ResourcePackManager {

    private final ParrySystem plugin;

    public ResourcePackManager(ParrySystem plugin) {
        this.plugin = plugin;
    }

    public void generatePack() {
        // Frame i (from 0, in VFXManager's order) is glyph U+F001 + i; sound N (in name order) is parrysfx_N.
        File[] frames = listFiles("ParryVFX", ".png");
        // The frame numbers follow this sort, not the order the folder is listed in. The test
        // expects 2.png ahead of 10.png, so FRAME_ORDER is not plain name order.
        Arrays.sort(frames, VFXManager.FRAME_ORDER);
        File[] sounds = listFiles("ParrySFX", ".ogg");
        // File's natural order compares path strings, so a.ogg becomes parrysfx_1 and b.ogg
        // becomes parrysfx_2.
        Arrays.sort(sounds);

        // pack_format 34 is game version 1.21.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(plugin.getDataFolder(), "resourcepack.zip")))) {
            write(zip, "pack.mcmeta", "{\"pack\":{\"pack_format\":34,\"description\":\"ParrySystem\"}}".getBytes());

            // Each frame adds one bitmap provider. The joiner puts in the commas and wraps the
            // providers in the array, which stays empty when there are no frames.
            StringJoiner font = new StringJoiner(",", "{\"providers\":[", "]}");
            for (int i = 0; i < frames.length; i++) {
                write(zip, "assets/parrysystem/textures/parryvfx_" + (i + 1) + ".png", Files.readAllBytes(frames[i].toPath()));
                font.add(String.format("{\"type\":\"bitmap\",\"file\":\"parrysystem:parryvfx_%d.png\",\"ascent\":8,\"height\":16,"
                        + "\"chars\":[\"\\u%04X\"]}", i + 1, 0xF001 + i));
            }
            write(zip, "assets/minecraft/font/default.json", font.toString().getBytes());

            StringJoiner declared = new StringJoiner(",", "{", "}");
            // Counts from 1 so that the file name and the event name share a number, and reads the
            // matching clip at i - 1.
            for (int i = 1; i <= sounds.length; i++) {
                write(zip, "assets/parrysystem/sounds/parrysfx_" + i + ".ogg", Files.readAllBytes(sounds[i - 1].toPath()));
                declared.add(String.format("\"parrysfx_%d\":{\"sounds\":[\"parrysystem:parrysfx_%d\"]}", i, i));
            }
            write(zip, "assets/parrysystem/sounds.json", declared.toString().getBytes());
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not write the resource pack", e);
        }
    }

    private File[] listFiles(String folder, String extension) {
        // The suffix match is case-sensitive, so a file ending in .PNG or .OGG is left out.
        return new File(plugin.getDataFolder(), folder).listFiles((dir, name) -> name.endsWith(extension));
    }

    private void write(ZipOutputStream zip, String name, byte[] data) throws IOException {
        // Each call writes one complete entry that holds all of data under the given path.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
