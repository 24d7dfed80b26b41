// Stand-in for the server API: a position, looking along yaw and pitch in degrees.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    private final World world;
    private final Vector position;
    private final double yaw;
    private final double pitch;

    /**
     * Yaw and pitch are doubles here, kept in radians. Bukkit's Location takes floats in degrees
     * and keeps them in degrees.
     */
    public Location(World world, double x, double y, double z, double yaw, double pitch) {
        this.world = world;
        this.position = new Vector(x, y, z);
        this.yaw = Math.toRadians(yaw);
        this.pitch = Math.toRadians(pitch);
    }

    public World getWorld() { return world; }

    public Location add(double x, double y, double z) { return add(new Vector(x, y, z)); }

    public Location add(Vector vector) {
        position.add(vector);
        return this;
    }

    public Vector getDirection() {
        return new Vector(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vector toVector() { return position.clone(); }

    public Location clone() { return new Location(world, position.getX(), position.getY(), position.getZ(), Math.toDegrees(yaw), Math.toDegrees(pitch)); }
}
