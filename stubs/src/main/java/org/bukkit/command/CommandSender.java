package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: whoever sends a command, a player or the server's console.
 */
public interface CommandSender {

    void sendMessage(String message);
}
