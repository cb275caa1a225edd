package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server: it loads one plug-in as a server does, from the plugin.yml
 * its class loader holds, and has one player whose commands, clicks and held item it hands to the
 * plug-in. It is not a Minecraft server. Run with a plug-in jar, it reads the player's actions
 * from standard input and prints what the player got; the tests run it in-process.
 */
public class StandInServer {

    private final JavaPlugin plugin;
    private final Set<String> commands;
    private final StandInPlayer player = new StandInPlayer();

    /**
     * Creates the class that plugin.yml names as main, gives it the data folder
     * pluginsFolder/&lt;name&gt;/ and enables it.
     */
    public StandInServer(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        FileConfiguration description = new FileConfiguration();
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description.load(reader);
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description.getString("name"), new File(pluginsFolder, description.getString("name")));
        ConfigurationSection declared = description.getConfigurationSection("commands");
        commands = declared == null ? Set.of() : declared.getKeys(false);
        Bukkit.setPluginManager(new PluginManager());
        plugin.onEnable();
    }

    /**
     * Carries out one of the player's actions, "/command [args...]", "click slot [left|right|
     * shift_left|shift_right]", "hold MATERIAL" or "show", and returns what the player got.
     */
    public List<String> perform(String line) {
        player.got.clear();
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            String name = words[0].substring(1).toLowerCase(Locale.ROOT);
            if (commands.contains(name)) {
                plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
            } else {
                player.got.add("Unknown command: /" + name);
            }
        } else if (words[0].equals("click")) {
            click(Integer.parseInt(words[1]), words.length > 2 ? ClickType.valueOf(words[2].toUpperCase(Locale.ROOT)) : ClickType.LEFT);
        } else if (words[0].equals("hold")) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1].toUpperCase(Locale.ROOT))));
        } else if (words[0].equals("show")) {
            player.show();
        } else {
            player.got.add("Unknown action: " + line);
        }
        return new ArrayList<>(player.got);
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * An event for the slot of the open screen, handed to the listeners. An item whose click no
     * listener cancels is taken from the screen, as on a server.
     */
    private void click(int slot, ClickType type) {
        if (player.getOpenInventory() == null || slot < 0 || slot >= player.getOpenInventory().getTopInventory().getSize()) {
            player.got.add("No slot " + slot + " on the open screen");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, slot, type);
        Bukkit.getPluginManager().callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (!event.isCancelled() && item != null) {
            event.getView().getTopInventory().setItem(slot, null);
            player.got.add("Took " + item.getType() + " from slot " + slot);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar <stand-in server jar> <plug-in jar>");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer(loader, new File("plugins"));
        System.out.println(server.plugin.getName() + " enabled. Actions: /<command> [args], click <slot> [left|right|shift_left|shift_right], hold <MATERIAL>, show, stop");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                server.perform(line).forEach(System.out::println);
            } catch (RuntimeException ex) {
                System.out.println("Error: " + ex);
            }
        }
        server.stop();
    }
}
