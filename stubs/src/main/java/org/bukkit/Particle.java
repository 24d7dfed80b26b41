// Stand-in for the server API.
package org.bukkit;

public enum Particle {
    CRIT, CLOUD, CAMPFIRE_COSY_SMOKE
}
