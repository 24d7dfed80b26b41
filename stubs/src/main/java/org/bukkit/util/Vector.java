// Stand-in for the server API: joml's vector with the API's names.
package org.bukkit.util;

import org.joml.Vector3d;

public class Vector extends Vector3d {

    public Vector(double x, double y, double z) { super(x, y, z); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector multiply(double factor) {
        mul(factor);
        return this;
    }

    public Vector subtract(Vector other) {
        sub(other);
        return this;
    }

    public Vector normalize() {
        super.normalize();
        return this;
    }

    public Vector clone() { return new Vector(x, y, z); }
}
