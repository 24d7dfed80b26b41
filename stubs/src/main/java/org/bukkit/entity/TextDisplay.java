// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Color;
import org.bukkit.Location;

public class TextDisplay extends Display {

    private String text;

    public TextDisplay(Location location) { super(location); }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    /**
     * Ignores the color here.
     */
    public void setBackgroundColor(Color color) { }
}
