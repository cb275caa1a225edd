/*
 * Keeps quest definitions in insertion order keyed by id and moves them between a Bukkit
 * FileConfiguration and memory. load() seeds generated starter quests, overlays config values for
 * their ids, then adds custom quests found under the quests section. Creation methods derive fresh
 * ids through nextQuestId and their other values through QuestTemplateGenerator. writeAll() puts
 * every definition back into the config object. The preferItemRewards flag recorded by load() is
 * reused by later creations.
 */
package com.evtenia.megaquests.quests;

import com.evtenia.megaquests.enums.RewardType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class QuestRegistry {

    /**
     * LinkedHashMap so that getAll, writeAll and getCategories list quests in load order: starters
     * first, then custom entries in config key order, then quests created afterwards.
     */
    private final Map<String, QuestDefinition> questsById = new LinkedHashMap<>();
    private final QuestTemplateGenerator templateGenerator = new QuestTemplateGenerator();
    /**
     * Stays false until load() runs; read by the creation methods.
     */
    private boolean preferItemRewards;

    public void load(FileConfiguration config, boolean preferItemRewards) {
        // Clearing first makes load() a full reload; quests created since the previous load that
        // were not written to the config are dropped.
        questsById.clear();
        this.preferItemRewards = preferItemRewards;

        // Starters go in before custom entries, so a config entry that shares a starter id acts as
        // an override of that starter and not as a separate quest.
        for (QuestDefinition definition : templateGenerator.generateStarterQuests(preferItemRewards)) {
            questsById.put(definition.getId(), applyConfiguration(config, definition));
        }

        ConfigurationSection questsSection = config.getConfigurationSection("quests");
        if (questsSection == null) {
            return;
        }

        // getKeys(false) yields only the direct children of quests, i.e. the quest ids.
        for (String questId : questsSection.getKeys(false)) {
            if (questsById.containsKey(questId)) {
                continue;
            }
            QuestDefinition customDefinition = loadCustomDefinition(questsSection, questId, preferItemRewards);
            // Entries that lack objectiveType or objectiveTarget, or that name an unknown type,
            // come back null and are left out without notice.
            if (customDefinition != null) {
                questsById.put(customDefinition.getId(), customDefinition);
            }
        }
    }

    /**
     * Only calls config.set for each quest; config entries whose ids are not in the registry stay
     * as they are, and nothing is saved to disk here.
     */
    public void writeAll(FileConfiguration config) {
        for (QuestDefinition definition : questsById.values()) {
            writeDefinition(config, definition);
        }
    }

    public QuestDefinition getById(String questId) {
        return questsById.get(questId);
    }

    /**
     * Returns the map's live values view, so it reflects later additions, and removing through it
     * removes from the registry.
     */
    public Collection<QuestDefinition> getAll() {
        return questsById.values();
    }

    public List<QuestDefinition> getEnabled() {
        List<QuestDefinition> enabled = new ArrayList<>();
        for (QuestDefinition definition : questsById.values()) {
            if (definition.isEnabled()) {
                enabled.add(definition);
            }
        }
        return enabled;
    }

    public List<QuestDefinition> getByCategory(String category) {
        List<QuestDefinition> matches = new ArrayList<>();
        for (QuestDefinition definition : questsById.values()) {
            // Case-insensitive, so "Mining" and "mining" select the same quests.
            if (definition.getCategory().equalsIgnoreCase(category)) {
                matches.add(definition);
            }
        }
        return matches;
    }

    public boolean categoryExists(String category) {
        for (QuestDefinition definition : questsById.values()) {
            if (definition.getCategory().equalsIgnoreCase(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The set drops only exact duplicates, so categories that differ just in case both appear;
     * starter categories are added even when no quest uses them.
     */
    public Set<String> getCategories() {
        Set<String> categories = new LinkedHashSet<>();
        for (QuestDefinition definition : questsById.values()) {
            categories.add(definition.getCategory());
        }
        categories.addAll(templateGenerator.starterCategories());
        return categories;
    }

    /**
     * The template id is sanitized and suffixed if it is taken, and " Copy" is appended to the
     * template's display name.
     */
    public QuestDefinition createQuestFromTemplate(String category) {
        QuestDefinition template = templateGenerator.createTemplate(category, preferItemRewards);
        String uniqueId = nextQuestId(template.getId());
        QuestDefinition created = template.copy(uniqueId);
        created.setDisplayName(template.getDisplayName() + " Copy");
        questsById.put(created.getId(), created);
        return created;
    }

    /**
     * Returns null for an unknown id. Duplicating "mine_logs" gives "mine_logs_copy", or
     * "mine_logs_copy_2" when that id is taken; the display name gains " Copy".
     */
    public QuestDefinition duplicateQuest(String questId) {
        QuestDefinition existing = questsById.get(questId);
        if (existing == null) {
            return null;
        }
        QuestDefinition duplicate = existing.copy(nextQuestId(questId + "_copy"));
        duplicate.setDisplayName(existing.getDisplayName() + " Copy");
        questsById.put(duplicate.getId(), duplicate);
        return duplicate;
    }

    /**
     * Example: (KILL_ENTITY, "Zombie") gives the base id "quest_kill_entity_zombie", task bounds 5
     * to 20 and a reward of 140 from the default tables below.
     */
    public QuestDefinition createQuest(QuestObjectiveType objectiveType, String objectiveTarget) {
        String baseId = "quest_" + objectiveType.name().toLowerCase(Locale.ROOT) + "_"
                + objectiveTarget.toLowerCase(Locale.ROOT);
        QuestDefinition definition = templateGenerator.createDefinition(
                nextQuestId(baseId),
                templateGenerator.categoryForObjectiveType(objectiveType),
                objectiveType,
                objectiveTarget,
                defaultMinTask(objectiveType),
                defaultMaxTask(objectiveType),
                defaultRewardAmount(objectiveType),
                preferItemRewards
        );
        questsById.put(definition.getId(), definition);
        return definition;
    }

    /**
     * Stores under the definition's own id without sanitizing it; an existing quest with that id
     * is replaced but keeps its place in iteration order.
     */
    public void addOrUpdate(QuestDefinition definition) {
        questsById.put(definition.getId(), definition);
    }

    /**
     * Changes the objective in place and resets category, display name and icon to generated
     * defaults, discarding custom ones; id, task bounds, rewards and enabled flag are kept.
     * Returns null for an unknown id.
     */
    public QuestDefinition updateQuestObjective(String questId, QuestObjectiveType objectiveType, String objectiveTarget) {
        QuestDefinition existing = questsById.get(questId);
        if (existing == null) {
            return null;
        }
        existing.setObjectiveType(objectiveType);
        existing.setObjectiveTarget(objectiveTarget);
        existing.setCategory(templateGenerator.categoryForObjectiveType(objectiveType));
        existing.setDisplayName(templateGenerator.defaultDisplayName(objectiveType, objectiveTarget));
        existing.setIcon(templateGenerator.defaultIcon(objectiveType, objectiveTarget));
        return existing;
    }

    private QuestDefinition applyConfiguration(FileConfiguration config, QuestDefinition definition) {
        // Each lookup falls back to the current value, so a missing key keeps the generated
        // setting.
        String path = "quests." + definition.getId();
        definition.setEnabled(config.getBoolean(path + ".enabled", definition.isEnabled()));
        definition.setDisplayName(config.getString(path + ".displayName", definition.getDisplayName()));
        // matchMaterial returns null for an unknown name, and in that case the generated icon
        // stays.
        Material icon = Material.matchMaterial(config.getString(path + ".itemDisplay", definition.getIcon().name()));
        if (icon != null) {
            definition.setIcon(icon);
        }
        // The setters clamp, so a configured minTask of -3 stores 1.
        definition.setMinTask(config.getInt(path + ".minTask", definition.getMinTask()));
        definition.setMaxTask(config.getInt(path + ".maxTask", definition.getMaxTask()));
        definition.setRewardAmount(config.getInt(path + ".rewardAmount", definition.getRewardAmount()));
        String rewardTypeName = config.getString(path + ".rewardType", definition.getRewardType().name());
        // An unknown reward type name is ignored and the generated type stays.
        try {
            definition.setRewardType(RewardType.valueOf(rewardTypeName.toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException ignored) {
        }
        Material rewardItem = Material.matchMaterial(config.getString(path + ".rewardItem", definition.getRewardItem().name()));
        if (rewardItem != null) {
            definition.setRewardItem(rewardItem);
        }
        definition.setRewardItemAmount(config.getInt(path + ".rewardItemAmount", definition.getRewardItemAmount()));
        // Writing back fills in every key and replaces invalid values with the resolved ones, so
        // after load the config holds the complete, normalized starter entry.
        writeDefinition(config, definition);
        return definition;
    }

    /**
     * Builds a quest from config alone. objectiveType and objectiveTarget are required; every
     * other key has a default: display name equal to the id, enabled, tasks 1 to 1, reward 100,
     * one DIAMOND and a BOOK icon.
     */
    private QuestDefinition loadCustomDefinition(ConfigurationSection questsSection, String questId, boolean preferItemRewards) {
        String objectiveTypeName = questsSection.getString(questId + ".objectiveType");
        String objectiveTarget = questsSection.getString(questId + ".objectiveTarget");
        if (objectiveTypeName == null || objectiveTarget == null) {
            return null;
        }

        QuestObjectiveType objectiveType;
        try {
            objectiveType = QuestObjectiveType.valueOf(objectiveTypeName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return null;
        }

        // The category always follows the objective type; a category key in the config is not
        // read.
        String category = templateGenerator.categoryForObjectiveType(objectiveType);
        Material icon = Material.matchMaterial(questsSection.getString(questId + ".itemDisplay", "BOOK"));
        if (icon == null) {
            icon = Material.BOOK;
        }
        // The fallback reward type follows the load-time preference; a valid rewardType key
        // overrides it.
        RewardType rewardType = preferItemRewards ? RewardType.ITEM : RewardType.MONEY;
        String rewardTypeName = questsSection.getString(questId + ".rewardType", rewardType.name());
        try {
            rewardType = RewardType.valueOf(rewardTypeName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            // Keep current fallback selection.
        }
        Material rewardItem = Material.matchMaterial(questsSection.getString(questId + ".rewardItem", "DIAMOND"));
        if (rewardItem == null) {
            rewardItem = Material.DIAMOND;
        }

        // Built with the constructor, so config integers are stored unclamped, e.g. a minTask of 0
        // stays 0.
        return new QuestDefinition(
                questId,
                category,
                objectiveType,
                objectiveTarget,
                questsSection.getString(questId + ".displayName", questId),
                icon,
                questsSection.getBoolean(questId + ".enabled", true),
                questsSection.getInt(questId + ".minTask", 1),
                questsSection.getInt(questId + ".maxTask", 1),
                rewardType,
                questsSection.getInt(questId + ".rewardAmount", 100),
                rewardItem,
                questsSection.getInt(questId + ".rewardItemAmount", 1)
        );
    }

    /**
     * Writes every field under quests.<id> as enum name() strings, which load can parse back with
     * valueOf and matchMaterial.
     */
    private void writeDefinition(FileConfiguration config, QuestDefinition definition) {
        String path = "quests." + definition.getId();
        config.set(path + ".enabled", definition.isEnabled());
        config.set(path + ".displayName", definition.getDisplayName());
        config.set(path + ".itemDisplay", definition.getIcon().name());
        config.set(path + ".category", definition.getCategory());
        config.set(path + ".objectiveType", definition.getObjectiveType().name());
        config.set(path + ".objectiveTarget", definition.getObjectiveTarget());
        config.set(path + ".minTask", definition.getMinTask());
        config.set(path + ".maxTask", definition.getMaxTask());
        config.set(path + ".rewardType", definition.getRewardType().name());
        config.set(path + ".rewardAmount", definition.getRewardAmount());
        config.set(path + ".rewardItem", definition.getRewardItem().name());
        config.set(path + ".rewardItemAmount", definition.getRewardItemAmount());
    }

    /**
     * Lowercases the base and collapses each run of characters outside a-z, 0-9 and _ into one
     * underscore, then appends _2, _3 and so on until the id is unused. For example, "Quest
     * Break-Block" becomes "quest_break_block", or "quest_break_block_2" if that is taken. Only
     * registry ids are checked.
     */
    private String nextQuestId(String baseId) {
        String sanitizedBase = baseId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]+", "_");
        String candidate = sanitizedBase;
        int counter = 2;
        while (questsById.containsKey(candidate)) {
            candidate = sanitizedBase + "_" + counter;
            counter++;
        }
        return candidate;
    }

    /**
     * The switch has no default, so adding a QuestObjectiveType constant fails to compile here and
     * in defaultMaxTask until a value is given.
     */
    private int defaultMinTask(QuestObjectiveType objectiveType) {
        return switch (objectiveType) {
            case BREAK_BLOCK -> 8;
            case KILL_ENTITY -> 5;
            case CRAFT_ITEM -> 1;
            case ENCHANT_ITEM -> 1;
            case TAME_ENTITY -> 1;
            case HARVEST_CROP -> 8;
            case WALK_DISTANCE -> 1000;
            case CATCH_FISH -> 5;
            case VISIT_BIOME -> 1;
        };
    }

    private int defaultMaxTask(QuestObjectiveType objectiveType) {
        return switch (objectiveType) {
            case BREAK_BLOCK -> 48;
            case KILL_ENTITY -> 20;
            case CRAFT_ITEM -> 3;
            case ENCHANT_ITEM -> 3;
            case TAME_ENTITY -> 3;
            case HARVEST_CROP -> 48;
            case WALK_DISTANCE -> 5000;
            case CATCH_FISH -> 32;
            case VISIT_BIOME -> 1;
        };
    }

    /**
     * The default branch gives 100 to BREAK_BLOCK, CATCH_FISH, HARVEST_CROP and any constant added
     * later.
     */
    private int defaultRewardAmount(QuestObjectiveType objectiveType) {
        return switch (objectiveType) {
            case KILL_ENTITY -> 140;
            case CRAFT_ITEM, ENCHANT_ITEM, TAME_ENTITY -> 150;
            case WALK_DISTANCE -> 140;
            case VISIT_BIOME -> 180;
            default -> 100;
        };
    }
}
