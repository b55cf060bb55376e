// Stand-in for the server API (Bukkit), not a server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    World getWorld();
    Location getLocation();
}
