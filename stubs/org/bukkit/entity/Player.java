// Stand-in for the server API (Bukkit), not a server.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    int getLevel();
    void setLevel(int level);
    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent component) { }
    }
}
