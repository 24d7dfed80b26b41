/*
 * Turns a right click with a sword, axe, shield, trident or mace into a short timed parry against
 * melee hits and arrows on players. onInteract records the click time in lastRightClick and starts
 * a per-player cooldown in parryCooldown. onDamage then compares the hit time with that click. A
 * hit inside the configured window runs handleParry, which lowers or cancels the damage, wears the
 * held item, and either sends the arrow back or knocks back, slows and marks the attacker. A later
 * hit within one second only reports failure, and both outcomes clear the stored click.
 */
package net.melmevio.parrysystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ParryListener implements Listener {

    private final ParrySystem plugin;
    /**
     * Last accepted right click per player in epoch milliseconds; onDamage reads it and removes it
     * on a parry or a failure, so one click answers at most one hit.
     */
    private final Map<UUID, Long> lastRightClick = new HashMap<>();
    /**
     * Epoch millisecond at which each player may click again; an expired entry is not removed but
     * simply fails the time check.
     */
    private final Map<UUID, Long> parryCooldown = new HashMap<>();

    public ParryListener(ParrySystem plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Left clicks and physical actions such as pressure plates never open a window.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        Player player = event.getPlayer();
        if (!isHoldingParryItem(player))
            return;

        long currentTime = System.currentTimeMillis();

        // While the stored end time is in the future, the click neither opens a window nor extends
        // the cooldown. Whole seconds are rounded up, e.g. 900 ms left shows "(1s)".
        if (parryCooldown.containsKey(player.getUniqueId()) && currentTime < parryCooldown.get(player.getUniqueId())) {
            long remainingMs = parryCooldown.get(player.getUniqueId()) - currentTime;
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    TextComponent.fromLegacyText(ChatColor.GRAY + "Parry on cooldown! ("
                            + ((remainingMs + 999) / 1000) + "s)"));
            return;
        }

        // Overwrites any earlier click, so the window always counts from the newest accepted
        // click.
        lastRightClick.put(player.getUniqueId(), currentTime);

        // Set cooldown (default 40 ticks = 2 seconds)
        int cooldownTicks = plugin.getConfig().getInt("parry-cooldown-ticks", 40);
        // One tick is 50 ms at 20 ticks per second, so the default 40 ticks gives 2000 ms; the
        // long literal keeps the product in long arithmetic.
        long cooldownMs = cooldownTicks * 50L;
        parryCooldown.put(player.getUniqueId(), currentTime + cooldownMs);
    }

    /**
     * Other listeners run first, and hits they have already cancelled are skipped, so such hits
     * never use up the click.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player))
            return;

        boolean isPhysical = event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK ||
                event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK;

        // Any AbstractArrow counts, which in Bukkit also covers thrown tridents, whatever the
        // damage cause.
        boolean isProjectile = event.getDamager() instanceof AbstractArrow;

        if (!isPhysical && !isProjectile)
            return;

        Player player = (Player) event.getEntity();
        // Checked again at hit time, so switching away from the weapon after clicking loses the
        // parry.
        if (!isHoldingParryItem(player))
            return;

        Long lastClick = lastRightClick.get(player.getUniqueId());
        if (lastClick == null)
            return;

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClick;
        // With the default 5 ticks the window is 250 ms: a hit 200 ms after the click parries, one
        // at 600 ms fails, and one at 1500 ms does nothing and leaves the click stored.
        long windowMs = plugin.getConfig().getLong("parry-window-ticks", 5) * 50L;

        if (diff <= windowMs) {
            handleParry(player, event);
            lastRightClick.remove(player.getUniqueId());
        } else if (diff <= 1000) {
            handleParryFailure(player);
            lastRightClick.remove(player.getUniqueId());
        }
    }

    private boolean isHoldingParryItem(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        Material type = item.getType();
        // Pickaxes are excluded because their names end in PICKAXE, not _AXE.
        if (type.name().contains("SWORD") ||
                type.name().endsWith("_AXE") ||
                type == Material.SHIELD ||
                type == Material.TRIDENT)
            return true;
        // MACE is referenced inside try so that on servers lacking the constant the linkage error
        // is caught and the item does not count.
        try {
            return type == Material.MACE;
        } catch (NoSuchFieldError | NoClassDefFoundError e) {
            // MACE is not available on older server versions
            return false;
        }
    }

    private void handleParry(Player player, EntityDamageByEntityEvent event) {
        // Damage Reduction Logic
        double reductionPercent = plugin.getConfig().getDouble("effects.damage-reduction-percent", 100.0);

        // For values below 100 the rest is scaled: 60 gives a multiplier of 0.4, so 10 damage
        // becomes 4.
        if (reductionPercent >= 100.0) {
            event.setCancelled(true);
        } else {
            double remainingMultiplier = Math.max(0.0, 1.0 - (reductionPercent / 100.0));
            event.setDamage(event.getDamage() * remainingMultiplier);

            // Arrows: cancel the hit and apply the reduced damage directly
            if (event.getDamager() instanceof AbstractArrow) {
                // The arrow hit is cancelled and the reduced amount dealt through player.damage
                // with no damaging entity passed.
                event.setCancelled(true);
                player.damage(event.getDamage());
            }
        }

        // Charged on every successful parry, melee or arrow, after the damage is settled.
        applyDurabilityLoss(player);

        Entity damager = event.getDamager();
        if (damager instanceof AbstractArrow) {
            AbstractArrow projectile = (AbstractArrow) damager;
            Vector direction = player.getLocation().getDirection().normalize();

            // Setting the shooter makes the returned arrow count as fired by the player.
            projectile.setShooter(player);

            // Redirect the arrow along the player's view one tick later
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (projectile.isValid() && !projectile.isDead()) {
                        projectile.teleport(player.getEyeLocation().add(direction.clone().multiply(1.5))); // Move in front of player
                        projectile.setVelocity(direction.clone().multiply(3.0));
                    }
                }
            }.runTaskLater(plugin, 1L);

            player.getWorld().spawnParticle(Particle.CRIT,
                    player.getEyeLocation().add(direction), 15, 0.3, 0.3, 0.3, 0.1);
        } else {
            // Melee attackers are pushed away, slowed if living and hit with a particle burst.
            Entity attacker = damager;
            applyKnockback(player, attacker);
            applyStun(attacker);
            applyParryParticles(player, attacker);
        }

        // Play Random VFX & SFX
        plugin.getVfxManager().playParryVFX(player);

        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(ChatColor.GREEN + "✔ Parry!"));

        // With the default true, a success clears the cooldown so the player can click again at
        // once; otherwise the time set at the click still applies.
        if (plugin.getConfig().getBoolean("reset-cooldown-on-success", true)) {
            parryCooldown.remove(player.getUniqueId());
        }
    }

    private void applyParryParticles(Player player, Entity attacker) {
        // Target location: center of attacker
        Location loc = attacker.getLocation().add(0, attacker.getHeight() / 2.0, 0);

        // Direction from player to attacker
        Vector direction = attacker.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();

        // Randomized velocity to make it look like a "burst"
        for (int i = 0; i < 15; i++) {
            // Each of the 15 bursts jitters every axis by up to 0.25; with a count of 0,
            // spawnParticle uses these offsets as the direction and the last argument as speed.
            double vx = direction.getX() + (Math.random() - 0.5) * 0.5;
            double vy = direction.getY() + (Math.random() - 0.5) * 0.5;
            double vz = direction.getZ() + (Math.random() - 0.5) * 0.5;

            attacker.getWorld().spawnParticle(Particle.CLOUD, loc, 0, vx, vy, vz, 0.3);
            attacker.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, loc, 0, vx, vy, vz, 0.2);
        }
    }

    private void handleParryFailure(Player player) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(ChatColor.RED + "✖ Parry failed!"));
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 0.3f, 0.5f);
    }

    private void applyDurabilityLoss(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getItemMeta() instanceof Damageable) {
            Damageable meta = (Damageable) item.getItemMeta();
            int maxDurability = item.getType().getMaxDurability();
            if (maxDurability <= 0 || meta.isUnbreakable())
                return;

            double percent = plugin.getConfig().getDouble("effects.durability-loss-percent", 0.03);
            // The setting is used as a fraction: 0.03 of 1561 is 46.83, cast to 46, and items
            // whose fraction is below 1 still lose 1.
            int damageToAdd = (int) Math.max(1, maxDurability * percent);

            meta.setDamage(meta.getDamage() + damageToAdd);
            item.setItemMeta(meta);

            // Once damage reaches the maximum the stack is emptied by setting its amount to 0.
            if (meta.getDamage() >= maxDurability) {
                item.setAmount(0);
                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
            }
        }
    }

    private void applyKnockback(Player player, Entity attacker) {
        double strength = plugin.getConfig().getDouble("effects.knockback-strength", 1.0);
        Vector direction = attacker.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
        // Y is replaced after normalizing, so the upward push is always 0.35 times strength
        // whatever the height difference.
        direction.setY(0.35); // Slight launch upward
        attacker.setVelocity(direction.multiply(strength));
    }

    private void applyStun(Entity attacker) {
        if (attacker instanceof LivingEntity) {
            LivingEntity livingAttacker = (LivingEntity) attacker;
            // Seconds become ticks at 20 per second; the level is the amplifier, so 1 means
            // Slowness II.
            int durationTicks = plugin.getConfig().getInt("effects.stun-duration-seconds", 1) * 20;
            int level = plugin.getConfig().getInt("effects.stun-level", 1);
            livingAttacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationTicks, level));
        }
    }
}
