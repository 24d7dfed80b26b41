// Stand-in for the server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(Location location) { super(location); }

    public void addPotionEffect(PotionEffect effect) { effects.add(effect); }

    public List<PotionEffect> getActivePotionEffects() { return effects; }

    /**
     * Does nothing here, whereas Bukkit deals the damage.
     */
    public void damage(double amount) { }
}
