// Stand-in for the server API: getItemMeta gives a copy, as on a server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private Damageable meta = new Damageable(0, false);

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public Damageable getItemMeta() { return new Damageable(meta.getDamage(), meta.isUnbreakable()); }

    public void setItemMeta(Damageable meta) { this.meta = meta; }
}
