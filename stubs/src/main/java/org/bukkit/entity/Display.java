// Stand-in for the server API: nothing is rendered.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Transformation;

public class Display extends Entity {

    public enum Billboard { CENTER }

    public record Brightness(int blockLight, int skyLight) {
    }

    private Transformation transformation = new Transformation();

    public Display(Location location) { super(location); }

    public Transformation getTransformation() { return transformation; }

    public void setTransformation(Transformation transformation) { this.transformation = transformation; }

    /**
     * Ignores its argument, whereas Bukkit sets the display's billboard.
     */
    public void setBillboard(Billboard billboard) { }

    public void setBrightness(Brightness brightness) { }
}
