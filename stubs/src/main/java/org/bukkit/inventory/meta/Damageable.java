// Stand-in for the server API.
package org.bukkit.inventory.meta;

public class Damageable {

    private int damage;

    public Damageable(int damage) { this.damage = damage; }

    public int getDamage() { return damage; }

    public void setDamage(int damage) { this.damage = damage; }
}
