package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: a chest screen's slots, made by Bukkit.createInventory with the title
 * that its view shows.
 */
public class Inventory {

    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Puts each item into the first empty slot; what finds no room is left out.
     */
    public void addItem(ItemStack... newItems) {
        for (ItemStack item : newItems) {
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] == null) {
                    items[slot] = item;
                    break;
                }
            }
        }
    }
}
