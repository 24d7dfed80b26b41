// Stand-in for the server API.
package org.bukkit.inventory.meta;

public class Damageable {

    private int damage;
    private final boolean unbreakable;

    public Damageable(int damage, boolean unbreakable) {
        this.damage = damage;
        this.unbreakable = unbreakable;
    }

    public int getDamage() { return damage; }

    public void setDamage(int damage) { this.damage = damage; }

    public boolean isUnbreakable() { return unbreakable; }
}
