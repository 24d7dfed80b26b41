// Stand-in for the server API.
package org.bukkit.util;

import org.joml.Vector3f;

public class Transformation {

    private final Vector3f scale = new Vector3f(1);

    public Vector3f getScale() { return scale; }
}
