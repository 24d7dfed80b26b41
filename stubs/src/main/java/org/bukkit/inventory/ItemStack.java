// Stand-in for the server API: getItemMeta gives a copy, as on a server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private int damage;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public Damageable getItemMeta() { return new Damageable(damage); }

    public void setItemMeta(Damageable meta) { damage = meta.getDamage(); }
}
