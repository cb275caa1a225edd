package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API: a human in the world, who has an inventory and can look at a
 * screen.
 */
public interface HumanEntity extends CommandSender, InventoryHolder {

    UUID getUniqueId();

    Location getLocation();

    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    /**
     * The screen the human is looking at, or null when none is open.
     */
    InventoryView getOpenInventory();
}
