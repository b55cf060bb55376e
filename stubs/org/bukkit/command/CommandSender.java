// Stand-in for the server API (Bukkit), not a server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean isOp();
}
