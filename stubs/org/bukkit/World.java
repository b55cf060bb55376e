// Stand-in for the server API (Bukkit), not a server.
package org.bukkit;

public interface World {
}
