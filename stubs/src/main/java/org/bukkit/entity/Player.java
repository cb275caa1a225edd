package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

/**
 * Stand-in for the Bukkit API: a connected player. The stand-in server has the one that exists.
 */
public interface Player extends HumanEntity {

    void playSound(Location location, Sound sound, float volume, float pitch);
}
