// Stand-in for the server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() { return entities; }

    public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra) {
        System.out.println("particle " + particle);
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        System.out.println("sound " + sound);
    }

    /**
     * The entity joins the world list in its constructor, before function runs. Bukkit runs
     * function before the entity is spawned.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location);
            function.accept(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
