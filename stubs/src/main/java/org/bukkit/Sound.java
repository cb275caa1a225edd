package org.bukkit;

/**
 * Stand-in for the Bukkit API: the one sound MegaQuests plays.
 */
public enum Sound {
    UI_BUTTON_CLICK
}
