// Stand-in for the server API: the amplifier counts from 0.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
