/*
 * Starts the plug-in and routes the quest settings command to its screens. onEnable writes the
 * default config.yml if none exists, builds the quest manager (which loads and saves the quests),
 * then the settings manager, and registers the settings listener with the quest manager. onCommand
 * turns away non-players and otherwise opens the category browser or one category.
 */
package com.evtenia.megaquests;

import com.evtenia.megaquests.listeners.GUIs.QuestSettingsGUIListener;
import com.evtenia.megaquests.managers.QuestManager;
import com.evtenia.megaquests.managers.QuestSettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. The settings manager is created before the listener, which takes it
 * from here in its constructor.
 */
public class MegaQuests extends JavaPlugin {

    private QuestManager questManager;
    private QuestSettingsManager questSettingsManager;

    @Override
    public void onEnable() {
        // This has to run first, because the quest manager reads getConfig as soon as it is built.
        saveDefaultConfig();
        questManager = new QuestManager(this);
        questSettingsManager = new QuestSettingsManager(this);
        Bukkit.getPluginManager().registerEvents(new QuestSettingsGUIListener(this, questManager), this);
    }

    /**
     * /questsettings opens the category browser, and /questsettings &lt;category&gt; that category's
     * quests.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED.toString() + "Only players can open the quest settings.");
            return true;
        }
        if (args.length == 0) {
            questSettingsManager.openCategoryBrowser(player);
        } else {
            questSettingsManager.createGUIWithCategory(player, args[0]);
        }
        // Returning true on every path keeps Bukkit from echoing the command's usage text.
        return true;
    }

    public QuestManager getQuestManager() {
        return questManager;
    }

    public QuestSettingsManager getQuestSettingsManager() {
        return questSettingsManager;
    }
}
