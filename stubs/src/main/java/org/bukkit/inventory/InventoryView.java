package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: a screen that a player has open, showing one inventory under its
 * title.
 */
public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public String getTitle() {
        return topInventory.title;
    }
}
