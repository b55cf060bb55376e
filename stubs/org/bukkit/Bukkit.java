// Stand-in for the server API (Bukkit), not a server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
    /** Filled by the console server. */
    public static final List<Player> online = new ArrayList<>();

    public static Player getPlayer(String name) {
        for (Player p : online) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public static Collection<? extends Player> getOnlinePlayers() { return online; }
}
