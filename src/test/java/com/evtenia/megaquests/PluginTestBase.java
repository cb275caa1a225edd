package com.evtenia.megaquests;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import server.StandInServer;

/**
 * Runs MegaQuests from the test class path on the stand-in server, with a fresh plugins folder,
 * and acts as its player.
 */
abstract class PluginTestBase {

    @TempDir
    File plugins;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(getClass().getClassLoader(), plugins);
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    /**
     * Performs each action and returns what the player got from the last one.
     */
    List<String> act(String... actions) {
        List<String> got = List.of();
        for (String action : actions) {
            got = server.perform(action);
        }
        return got;
    }

    String title() {
        return server.perform("show").get(0).substring("screen: ".length());
    }

    /**
     * The open screen's line for a slot: material, name and lore.
     */
    String slot(int slot) {
        return server.perform("show").stream().filter(line -> line.startsWith("  " + slot + " ")).findFirst().orElse(null);
    }

    /**
     * The first slot of the open screen whose line holds the text.
     */
    int slotOf(String text) {
        for (String line : server.perform("show")) {
            if (line.startsWith("  ") && line.contains(text)) {
                return Integer.parseInt(line.trim().split(" ")[0]);
            }
        }
        return fail("No slot shows " + text);
    }

    File configFile() {
        return new File(plugins, "MegaQuests/config.yml");
    }

    FileConfiguration saved() throws IOException {
        FileConfiguration config = new FileConfiguration();
        try (Reader reader = Files.newBufferedReader(configFile().toPath())) {
            config.load(reader);
        }
        return config;
    }
}
