/*
 * Builds quest definitions with preset targets, task ranges and reward amounts.
 * generateStarterQuests and createTemplate pass fixed arguments to createDefinition, which works
 * out the stored category, display name and icon from the objective type and target. It also
 * chooses an ITEM or MONEY reward from the caller's flag. Icons come from Bukkit Material name
 * lookups and fall back to fixed materials when a name does not match. The class holds no state,
 * so each call returns newly built objects.
 */
package com.evtenia.megaquests.quests;

import com.evtenia.megaquests.enums.RewardType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;

public class QuestTemplateGenerator {
    /**
     * Returns a new mutable list of twelve definitions on every call, in a fixed order and with
     * fixed ids, so repeated calls yield definitions with the same ids; the flag only switches the
     * reward type of all of them together.
     */
    public List<QuestDefinition> generateStarterQuests(boolean preferItemRewards) {
        List<QuestDefinition> quests = new ArrayList<>();
        quests.add(createDefinition("starter_kill_zombies", "combat", QuestObjectiveType.KILL_ENTITY, "ZOMBIE", 10, 40, 150, preferItemRewards));
        quests.add(createDefinition("starter_kill_skeletons", "combat", QuestObjectiveType.KILL_ENTITY, "SKELETON", 8, 30, 150, preferItemRewards));
        quests.add(createDefinition("starter_mine_iron", "mining", QuestObjectiveType.BREAK_BLOCK, "IRON_ORE", 12, 48, 130, preferItemRewards));
        quests.add(createDefinition("starter_mine_logs", "mining", QuestObjectiveType.BREAK_BLOCK, "OAK_LOG", 16, 64, 100, preferItemRewards));
        quests.add(createDefinition("starter_harvest_wheat", "farming", QuestObjectiveType.HARVEST_CROP, "WHEAT", 16, 64, 100, preferItemRewards));
        quests.add(createDefinition("starter_catch_cod", "fishing", QuestObjectiveType.CATCH_FISH, "COD", 8, 32, 100, preferItemRewards));
        // The "TREASURE" target is caught by name in both defaultDisplayName and defaultIcon, so
        // it gets "Catch Treasure" and a CLOCK icon rather than a material lookup.
        quests.add(createDefinition("starter_fish_treasure", "fishing", QuestObjectiveType.CATCH_FISH, "TREASURE", 1, 4, 180, preferItemRewards));
        quests.add(createDefinition("starter_walk_distance", "exploration", QuestObjectiveType.WALK_DISTANCE, "DISTANCE", 1000, 5000, 140, preferItemRewards));
        quests.add(createDefinition("starter_visit_badlands", "exploration", QuestObjectiveType.VISIT_BIOME, "BADLANDS", 1, 1, 180, preferItemRewards));
        quests.add(createDefinition("starter_craft_beacon", "crafting", QuestObjectiveType.CRAFT_ITEM, "BEACON", 1, 1, 300, preferItemRewards));
        quests.add(createDefinition("starter_enchant_diamond", "enchanting", QuestObjectiveType.ENCHANT_ITEM, "DIAMOND_TOOL", 1, 4, 150, preferItemRewards));
        quests.add(createDefinition("starter_tame_wolf", "taming", QuestObjectiveType.TAME_ENTITY, "WOLF", 1, 4, 140, preferItemRewards));
        return quests;
    }

    /**
     * Matching ignores case because the category is lower-cased with the root locale first, so
     * "Mining" and "MINING" both give quest_mine_iron_ore; a null category throws
     * NullPointerException.
     */
    public QuestDefinition createTemplate(String category, boolean preferItemRewards) {
        return switch (category.toLowerCase(Locale.ROOT)) {
            case "combat" -> createDefinition("quest_kill_zombie", "combat", QuestObjectiveType.KILL_ENTITY, "ZOMBIE", 5, 20, 140, preferItemRewards);
            case "mining" -> createDefinition("quest_mine_iron_ore", "mining", QuestObjectiveType.BREAK_BLOCK, "IRON_ORE", 8, 48, 120, preferItemRewards);
            case "farming" -> createDefinition("quest_harvest_wheat", "farming", QuestObjectiveType.HARVEST_CROP, "WHEAT", 8, 48, 100, preferItemRewards);
            case "fishing" -> createDefinition("quest_catch_cod", "fishing", QuestObjectiveType.CATCH_FISH, "COD", 5, 32, 100, preferItemRewards);
            case "exploration" -> createDefinition("quest_visit_badlands", "exploration", QuestObjectiveType.VISIT_BIOME, "BADLANDS", 1, 1, 180, preferItemRewards);
            case "crafting" -> createDefinition("quest_craft_beacon", "crafting", QuestObjectiveType.CRAFT_ITEM, "BEACON", 1, 2, 220, preferItemRewards);
            case "enchanting" -> createDefinition("quest_enchant_diamond_tool", "enchanting", QuestObjectiveType.ENCHANT_ITEM, "DIAMOND_TOOL", 1, 3, 150, preferItemRewards);
            case "taming" -> createDefinition("quest_tame_wolf", "taming", QuestObjectiveType.TAME_ENTITY, "WOLF", 1, 3, 140, preferItemRewards);
            // Any category not listed above, including an empty string, falls through to a
            // one-to-ten stone-breaking quest.
            default -> createDefinition("quest_custom", "custom", QuestObjectiveType.BREAK_BLOCK, "STONE", 1, 10, 100, preferItemRewards);
        };
    }

    /**
     * The stored category is taken from categoryForObjectiveType(objectiveType), so a definition's
     * category always follows its objective type, whatever string is passed here.
     */
    public QuestDefinition createDefinition(String id, String category, QuestObjectiveType objectiveType, String objectiveTarget, int minTask, int maxTask, int rewardAmount, boolean preferItemRewards) {
        return new QuestDefinition(
            id,
            categoryForObjectiveType(objectiveType),
            objectiveType,
            objectiveTarget,
            defaultDisplayName(objectiveType, objectiveTarget),
            defaultIcon(objectiveType, objectiveTarget),
            true,
            minTask,
            maxTask,
            preferItemRewards ? RewardType.ITEM : RewardType.MONEY,
            rewardAmount,
            Material.DIAMOND,
            1
        );
    }

    public String categoryForObjectiveType(QuestObjectiveType objectiveType) {
        // No default branch, so a new objective type fails to compile until it is added to this
        // switch, defaultDisplayName and defaultIcon.
        return switch (objectiveType) {
            case KILL_ENTITY -> "combat";
            case BREAK_BLOCK -> "mining";
            case HARVEST_CROP -> "farming";
            case CATCH_FISH -> "fishing";
            case WALK_DISTANCE, VISIT_BIOME -> "exploration";
            case CRAFT_ITEM -> "crafting";
            case ENCHANT_ITEM -> "enchanting";
            case TAME_ENTITY -> "taming";
        };
    }

    public String defaultDisplayName(QuestObjectiveType objectiveType, String objectiveTarget) {
        return switch (objectiveType) {
            case KILL_ENTITY -> "Kill " + QuestTargetCatalog.readableName(objectiveTarget);
            case BREAK_BLOCK -> "Mine " + QuestTargetCatalog.readableName(objectiveTarget);
            case HARVEST_CROP -> "Harvest " + QuestTargetCatalog.readableName(objectiveTarget);
            // Only the TREASURE target skips readableName; every other fish target goes through
            // the shared readable-name helper, as the other objective types do.
            case CATCH_FISH -> "Catch " + ("TREASURE".equalsIgnoreCase(objectiveTarget) ? "Treasure" : QuestTargetCatalog.readableName(objectiveTarget));
            case WALK_DISTANCE -> "Walk The Realm";
            case VISIT_BIOME -> "Visit " + QuestTargetCatalog.readableName(objectiveTarget);
            case CRAFT_ITEM -> "Craft " + QuestTargetCatalog.readableName(objectiveTarget);
            case ENCHANT_ITEM -> "Enchant " + QuestTargetCatalog.readableName(objectiveTarget);
            case TAME_ENTITY -> "Tame " + QuestTargetCatalog.readableName(objectiveTarget);
        };
    }

    public Material defaultIcon(QuestObjectiveType objectiveType, String objectiveTarget) {
        return switch (objectiveType) {
            case KILL_ENTITY -> entityIcon(objectiveTarget);
            case BREAK_BLOCK -> materialOrFallback(objectiveTarget, Material.BOOK);
            // Crop targets are block names, which can differ from the item wanted as an icon, such
            // as CARROTS against CARROT, so these are mapped explicitly before the generic lookup;
            // a null target throws here.
            case HARVEST_CROP -> switch (objectiveTarget.toUpperCase(Locale.ROOT)) {
                case "CARROTS" -> Material.CARROT;
                case "POTATOES" -> Material.POTATO;
                case "BEETROOTS" -> Material.BEETROOT;
                case "NETHER_WART" -> Material.NETHER_WART;
                case "COCOA" -> Material.COCOA_BEANS;
                // Other crops, such as WHEAT, resolve by name, and a name that matches no material
                // shows WHEAT.
                default -> materialOrFallback(objectiveTarget, Material.WHEAT);
            };
            case CATCH_FISH -> "TREASURE".equalsIgnoreCase(objectiveTarget) ? Material.CLOCK : materialOrFallback(objectiveTarget, Material.FISHING_ROD);
            case WALK_DISTANCE -> Material.LEATHER_BOOTS;
            case VISIT_BIOME -> biomeIcon(objectiveTarget);
            case CRAFT_ITEM -> materialOrFallback(objectiveTarget, Material.BOOK);
            // Enchant targets are tool-tier keys rather than material names, so each tier is shown
            // as its axe; an unknown key shows an enchanting table.
            case ENCHANT_ITEM -> switch (objectiveTarget.toUpperCase(Locale.ROOT)) {
                case "WOOD_TOOL" -> Material.WOODEN_AXE;
                case "STONE_TOOL" -> Material.STONE_AXE;
                case "IRON_TOOL" -> Material.IRON_AXE;
                case "GOLD_TOOL" -> Material.GOLDEN_AXE;
                case "DIAMOND_TOOL" -> Material.DIAMOND_AXE;
                // Netherite goes through a name lookup rather than a constant and falls back to a
                // diamond axe if the name does not resolve.
                case "NETHERITE_TOOL" -> materialOrFallback("NETHERITE_AXE", Material.DIAMOND_AXE);
                default -> Material.ENCHANTING_TABLE;
            };
            case TAME_ENTITY -> entityIcon(objectiveTarget);
        };
    }

    public List<String> starterCategories() {
        // Each of these eight names has its own case in createTemplate, so none of them reaches
        // the custom default.
        return List.of("combat", "mining", "farming", "fishing", "exploration", "crafting", "enchanting", "taming");
    }

    /**
     * Five names are mapped directly; the rest become a spawn-egg lookup, so "WOLF" tries
     * WOLF_SPAWN_EGG and shows BOOK if no such material matches.
     */
    private Material entityIcon(String objectiveTarget) {
        if ("PLAYER".equalsIgnoreCase(objectiveTarget)) {
            return Material.PLAYER_HEAD;
        }
        if ("ENDER_DRAGON".equalsIgnoreCase(objectiveTarget)) {
            return Material.DRAGON_HEAD;
        }
        if ("WITHER".equalsIgnoreCase(objectiveTarget)) {
            return Material.NETHER_STAR;
        }
        if ("SNOWMAN".equalsIgnoreCase(objectiveTarget)) {
            return Material.SNOW_BLOCK;
        }
        if ("IRON_GOLEM".equalsIgnoreCase(objectiveTarget)) {
            return Material.IRON_BLOCK;
        }
        return materialOrFallback(objectiveTarget + "_SPAWN_EGG", Material.BOOK);
    }

    /**
     * Checks are substring tests run in order, and the first match wins. For example,
     * "DARK_FOREST" hits FOREST before DARK and shows OAK_SAPLING, and "FROZEN_RIVER" hits FROZEN
     * before RIVER and shows SNOWBALL.
     */
    private Material biomeIcon(String target) {
        String name = target.toUpperCase(Locale.ROOT);
        if (name.contains("DESERT") || name.contains("BADLANDS")) {
            return Material.SAND;
        }
        if (name.contains("SNOW") || name.contains("FROZEN") || name.contains("ICE")) {
            return Material.SNOWBALL;
        }
        if (name.contains("SWAMP")) {
            return Material.SLIME_BALL;
        }
        if (name.contains("JUNGLE")) {
            return Material.JUNGLE_LEAVES;
        }
        if (name.contains("FOREST")) {
            return Material.OAK_SAPLING;
        }
        if (name.contains("NETHER")) {
            return Material.NETHERRACK;
        }
        // This broad END test comes after the NETHER test, so "NETHER_WASTES" still shows
        // NETHERRACK; any later name containing END is caught here first.
        if (name.contains("END")) {
            return Material.END_STONE;
        }
        if (name.contains("OCEAN") || name.contains("RIVER") || name.contains("BEACH")) {
            return Material.WATER_BUCKET;
        }
        // A name such as "DEEP_DARK" lands here and tries SCULK_SHRIEKER by name, using DEEPSLATE
        // if the lookup finds nothing.
        if (name.contains("CAVE") || name.contains("DARK")) {
            return materialOrFallback("SCULK_SHRIEKER", Material.DEEPSLATE);
        }
        return Material.COMPASS;
    }

    /**
     * Material.matchMaterial returns null when no material matches the name, and that null is
     * replaced by the given fallback, so callers never receive null from here.
     */
    private Material materialOrFallback(String materialName, Material fallback) {
        Material material = Material.matchMaterial(materialName);
        return material != null ? material : fallback;
    }
}
