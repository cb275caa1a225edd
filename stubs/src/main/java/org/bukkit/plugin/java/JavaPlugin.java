package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: a plug-in's main class. The stand-in server names it and gives it
 * its data folder before onEnable; its config is config.yml in that folder.
 */
public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Called once by the stand-in server, as it loads the plug-in.
     */
    public final void init(String pluginName, File pluginDataFolder) {
        this.name = pluginName;
        this.dataFolder = pluginDataFolder;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Read from the data folder's config.yml on first use; empty when there is none.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            File file = configFile();
            if (file.exists()) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    config.load(reader);
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Copies the jar's config.yml into the data folder, unless the folder has one already.
     */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists()) {
            return;
        }
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(defaults, file.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Called for the commands that plugin.yml declares.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
