// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(Location location) {
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Fixed at 1.8 for every entity here. A server gives each entity type its own height.
     */
    public double getHeight() { return 1.8; }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public void teleport(Location location) { this.location = location.clone(); }

    public boolean isValid() { return getWorld().getEntities().contains(this); }

    public boolean isDead() { return !isValid(); }

    public void remove() { getWorld().getEntities().remove(this); }
}
