// Stand-in for the server API (Bukkit), not a server.
package org.bukkit;

public class Location {
    private final double x, y, z;

    /** There is one world, so it is not kept. */
    public Location(World world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
