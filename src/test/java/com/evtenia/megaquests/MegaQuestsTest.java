/*
 * End-to-end checks of startup, the settings command and persistence. Each test starts a fresh
 * server on an empty plugins folder and drives it with act. It reads the written config.yml
 * through saved() and uses restart to show that what was saved comes back.
 */
package com.evtenia.megaquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.Test;

class MegaQuestsTest extends PluginTestBase {

    @Test
    void startWritesStarterQuestsAndLoadsOverridesAndCustomQuests() throws Exception {
        ConfigurationSection quests = saved().getConfigurationSection("quests");
        assertEquals(12, quests.getKeys(false).size());
        assertTrue(quests.getKeys(false).stream().allMatch(id -> id.startsWith("starter_")));
        // The default of true makes this pass only when the key was really written as false.
        assertFalse(saved().getBoolean("preferItemRewards", true));

        // Replaces the file with a starter override holding bad values, plus a custom quest whose
        // objective type is lower-case.
        Files.writeString(configFile().toPath(), String.join("\n",
                "preferItemRewards: false",
                "quests:",
                "  starter_mine_iron:",
                "    minTask: 0",
                "    rewardType: GOLD",
                "  my_creepers:",
                "    objectiveType: kill_entity",
                "    objectiveTarget: CREEPER",
                "    displayName: Creeper Hunt",
                "    minTask: 0"));
        restart();

        // After reloading, the bad override values come back valid: minTask 0 becomes 1, GOLD
        // becomes MONEY, and the absent maxTask is filled with 48.
        assertEquals(1, saved().getInt("quests.starter_mine_iron.minTask", -1));
        assertEquals("MONEY", saved().getString("quests.starter_mine_iron.rewardType"));
        assertEquals(48, saved().getInt("quests.starter_mine_iron.maxTask", -1));
        act("/questsettings combat");
        // The custom quest shows in combat with its type upper-cased, a BOOK icon, a MONEY reward
        // of 100 and its own minTask of 0 kept.
        assertEquals("  2 BOOK \"Creeper Hunt\" | ID: my_creepers | KILL_ENTITY -> CREEPER | Enabled: true"
                + " | Reward: MONEY / 100 | Tasks: 0-1", slot(2));
    }

    @Test
    void questSettingsOpensTheCategoryBrowser() {
        act("/questsettings");
        assertEquals("Quest Categories", title());
        List<String> names = new ArrayList<>();
        for (int slot = 0; slot < 8; slot++) {
            names.add(slot(slot).split("\"")[1]);
        }
        assertEquals(List.of("combat", "crafting", "enchanting", "exploration", "farming", "fishing", "mining", "taming"), names);
        // The eight categories fill slots 0 to 7 in alphabetical order, so slot 8 stays empty.
        assertNull(slot(8));
        assertEquals("  22 EMERALD \"Create Quest\" | Pick an objective type to start", slot(22));
    }

    @Test
    void questSettingsWithACategoryOpensItsQuestsOrSaysItIsUnknown() {
        act("/questsettings mining");
        assertEquals("Quests - mining [1/1]", title());
        assertTrue(slot(0).contains("ID: starter_mine_iron"));
        assertTrue(slot(1).contains("ID: starter_mine_logs"));

        // An unknown category only answers in chat; the next title check shows the mining screen
        // is still open.
        assertEquals(List.of("chat: That category doesn't exist!"), act("/questsettings nosuch"));
        assertEquals("Quests - mining [1/1]", title());

        List<String> messages = new ArrayList<>();
        // A plug-in that was never enabled gets a sender that only collects messages, and a
        // non-Player is refused before any manager is touched.
        new MegaQuests().onCommand(messages::add, new Command("questsettings"), "questsettings", new String[0]);
        assertEquals(List.of("\u00a7cOnly players can open the quest settings."), messages);
    }

    @Test
    void restartBringsBackEveryChangeMadeThroughTheScreens() throws Exception {
        // Changes the iron quest on every editor page and then duplicates it, so the copy must
        // carry the same values.
        act("/questsettings mining", "click 0", "click 12 right", "click 32", "click 10 right", "click 12 shift_right",
                "hold GOLD_INGOT", "click 14", "click 16 left", "click 31", "click 14 left", "click 16 shift_left",
                "click 33", "click 14", "click 30", "click 24");
        act("/questsettings", "click 22", "click 1");
        // Creates a block-breaking quest for Oak Log, then reopens the wizard from its objective
        // page and switches it to killing a Creeper.
        act("click " + slotOf("\"Oak Log\""), "click 31", "click 12", "click 0");
        act("click " + slotOf("\"Creeper\""));
        restart();

        act("/questsettings mining");
        assertEquals("  0 GOLD_INGOT \"Mine Iron Ore\" | ID: starter_mine_iron | BREAK_BLOCK -> IRON_ORE"
                + " | Enabled: false | Reward: ITEM / 30 | Tasks: 13-58", slot(0));
        assertEquals("  2 GOLD_INGOT \"Mine Iron Ore Copy\" | ID: starter_mine_iron_copy | BREAK_BLOCK -> IRON_ORE"
                + " | Enabled: false | Reward: ITEM / 30 | Tasks: 13-58", slot(2));
        act("click 0", "click 32");
        assertTrue(slot(14).contains("Current: GOLD_INGOT"));
        assertTrue(slot(16).contains("Current: 2"));
        act("/questsettings combat");
        // The switched quest keeps its first id while its objective and category change.
        assertTrue(slot(2).contains("\"Kill Creeper\" | ID: quest_break_block_oak_log | KILL_ENTITY -> CREEPER"));
    }
}
