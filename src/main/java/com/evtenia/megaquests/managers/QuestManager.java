package com.evtenia.megaquests.managers;

import com.evtenia.megaquests.MegaQuests;
import com.evtenia.megaquests.quests.QuestDefinition;
import com.evtenia.megaquests.quests.QuestObjectiveType;
import com.evtenia.megaquests.quests.QuestRegistry;

import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Owns the quest registry and keeps it saved in the plug-in's config.yml. Every change made
 * through here is saved before it returns.
 */
public class QuestManager {

    private final MegaQuests megaQuests;
    private final QuestRegistry questRegistry = new QuestRegistry();

    /**
     * Loading writes the starter quests and their overrides back into the config, so it is saved
     * straight away.
     */
    public QuestManager(MegaQuests megaQuests) {
        this.megaQuests = megaQuests;
        FileConfiguration config = megaQuests.getConfig();
        questRegistry.load(config, config.getBoolean("preferItemRewards", false));
        megaQuests.saveConfig();
    }

    public QuestRegistry getQuestRegistry() {
        return questRegistry;
    }

    public Set<String> getCategories() {
        return questRegistry.getCategories();
    }

    public boolean categoryExists(String category) {
        return questRegistry.categoryExists(category);
    }

    public List<QuestDefinition> getQuestDefinitionsForCategory(String category) {
        return questRegistry.getByCategory(category);
    }

    public QuestDefinition getQuestDefinition(String questId) {
        return questRegistry.getById(questId);
    }

    public QuestDefinition createQuest(QuestObjectiveType objectiveType, String objectiveTarget) {
        QuestDefinition created = questRegistry.createQuest(objectiveType, objectiveTarget);
        saveQuestConfiguration();
        return created;
    }

    /**
     * Returns null, and saves nothing, for an unknown id.
     */
    public QuestDefinition updateQuestObjective(String questId, QuestObjectiveType objectiveType, String objectiveTarget) {
        QuestDefinition updated = questRegistry.updateQuestObjective(questId, objectiveType, objectiveTarget);
        if (updated != null) {
            saveQuestConfiguration();
        }
        return updated;
    }

    /**
     * Returns null, and saves nothing, for an unknown id.
     */
    public QuestDefinition duplicateQuest(String questId) {
        QuestDefinition duplicate = questRegistry.duplicateQuest(questId);
        if (duplicate != null) {
            saveQuestConfiguration();
        }
        return duplicate;
    }

    public void saveQuestConfiguration() {
        questRegistry.writeAll(megaQuests.getConfig());
        megaQuests.saveConfig();
    }
}
