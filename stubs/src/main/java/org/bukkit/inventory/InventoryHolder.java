package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: what a screen's inventory belongs to.
 */
public interface InventoryHolder {
}
