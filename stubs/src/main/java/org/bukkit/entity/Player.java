// Stand-in for the server API.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {

    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Location location) { super(location); }

    public UUID getUniqueId() { return uniqueId; }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * The eye height is fixed at 1.62 here. On a server it depends on the player's pose, such as
     * sneaking.
     */
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound);
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            System.out.println(position + ": " + BaseComponent.toPlainText(components));
        }
    }
}
