package server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the Minecraft server's player: the one player of the stand-in server. It writes
 * down what it gets, chat, sounds and screens, a line each, with the colour codes taken out.
 */
public class StandInPlayer implements Player {

    final List<String> got = new ArrayList<>();
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory screen) {
        // Only the remembered view is replaced and the screen written down; no open event reaches
        // the listeners, unlike a server, which fires one.
        openInventory = new InventoryView(screen);
        show();
        return openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void sendMessage(String message) {
        got.add("chat: " + plain(message));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Volume, pitch and location are ignored and only the sound's name is written down,
        // whereas a server plays the sound at that spot.
        got.add("sound: " + sound);
    }

    /**
     * The open screen's title and each filled slot: its number, material, display name and lore.
     */
    void show() {
        if (openInventory == null) {
            got.add("no screen is open");
            return;
        }
        got.add("screen: " + plain(openInventory.getTitle()));
        Inventory screen = openInventory.getTopInventory();
        for (int slot = 0; slot < screen.getSize(); slot++) {
            ItemStack item = screen.getItem(slot);
            if (item == null) {
                continue;
            }
            StringBuilder line = new StringBuilder("  " + slot + " " + item.getType());
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.getDisplayName() != null) {
                line.append(" \"").append(plain(meta.getDisplayName())).append('"');
            }
            if (meta != null && meta.getLore() != null) {
                for (String lore : meta.getLore()) {
                    line.append(" | ").append(plain(lore));
                }
            }
            got.add(line.toString());
        }
    }

    private static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
