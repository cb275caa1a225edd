package org.bukkit;

/**
 * Stand-in for the Bukkit API: a place in a world. MegaQuests only hands the player's location on
 * to playSound, so it holds nothing.
 */
public class Location {
}
