// Stand-in for the server API.
package org.bukkit;

public enum Material {
    AIR(0), STICK(0), IRON_SWORD(250), SHIELD(336), TRIDENT(250), MACE(500);

    private final short maxDurability;

    Material(int maxDurability) { this.maxDurability = (short) maxDurability; }

    public short getMaxDurability() { return maxDurability; }
}
