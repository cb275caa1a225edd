package com.evtenia.megaquests.quests;

import com.evtenia.megaquests.enums.RewardType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;

public class QuestTemplateGenerator {
    /**
     * Builds a new list on each call, with one definition per category from starterCategories. The
     * two ints after the target are the task range, minimum then maximum.
     */
    public List<QuestDefinition> generateStarterQuests(boolean preferItemRewards) {
        List<QuestDefinition> quests = new ArrayList<>();
        quests.add(createDefinition("starter_kill_zombies", "combat", QuestObjectiveType.KILL_ENTITY, "ZOMBIE", 10, 40, 150, preferItemRewards));
        quests.add(createDefinition("starter_kill_skeletons", "combat", QuestObjectiveType.KILL_ENTITY, "SKELETON", 8, 30, 150, preferItemRewards));
        quests.add(createDefinition("starter_mine_iron", "mining", QuestObjectiveType.BREAK_BLOCK, "IRON_ORE", 12, 48, 130, preferItemRewards));
        quests.add(createDefinition("starter_mine_logs", "mining", QuestObjectiveType.BREAK_BLOCK, "OAK_LOG", 16, 64, 100, preferItemRewards));
        quests.add(createDefinition("starter_harvest_wheat", "farming", QuestObjectiveType.HARVEST_CROP, "WHEAT", 16, 64, 100, preferItemRewards));
        quests.add(createDefinition("starter_catch_cod", "fishing", QuestObjectiveType.CATCH_FISH, "COD", 8, 32, 100, preferItemRewards));
        quests.add(createDefinition("starter_fish_treasure", "fishing", QuestObjectiveType.CATCH_FISH, "TREASURE", 1, 4, 180, preferItemRewards));
        quests.add(createDefinition("starter_walk_distance", "exploration", QuestObjectiveType.WALK_DISTANCE, "DISTANCE", 1000, 5000, 140, preferItemRewards));
        quests.add(createDefinition("starter_visit_badlands", "exploration", QuestObjectiveType.VISIT_BIOME, "BADLANDS", 1, 1, 180, preferItemRewards));
        quests.add(createDefinition("starter_craft_beacon", "crafting", QuestObjectiveType.CRAFT_ITEM, "BEACON", 1, 1, 300, preferItemRewards));
        quests.add(createDefinition("starter_enchant_diamond", "enchanting", QuestObjectiveType.ENCHANT_ITEM, "DIAMOND_TOOL", 1, 4, 150, preferItemRewards));
        quests.add(createDefinition("starter_tame_wolf", "taming", QuestObjectiveType.TAME_ENTITY, "WOLF", 1, 4, 140, preferItemRewards));
        return quests;
    }

    public QuestDefinition createTemplate(String category, boolean preferItemRewards) {
        QuestDefinition definition;
        // Lower-cased with Locale.ROOT so matching ignores case and the default locale. A null
        // category throws here. An unknown category gets the "quest_custom" stone-mining template,
        // whose category resolves to "mining".
        switch (category.toLowerCase(Locale.ROOT)) {
            case "combat" -> definition = createDefinition("quest_kill_zombie", "combat", QuestObjectiveType.KILL_ENTITY, "ZOMBIE", 5, 20, 140, preferItemRewards);
            case "mining" -> definition = createDefinition("quest_mine_iron_ore", "mining", QuestObjectiveType.BREAK_BLOCK, "IRON_ORE", 8, 48, 120, preferItemRewards);
            case "farming" -> definition = createDefinition("quest_harvest_wheat", "farming", QuestObjectiveType.HARVEST_CROP, "WHEAT", 8, 48, 100, preferItemRewards);
            case "fishing" -> definition = createDefinition("quest_catch_cod", "fishing", QuestObjectiveType.CATCH_FISH, "COD", 5, 32, 100, preferItemRewards);
            case "exploration" -> definition = createDefinition("quest_visit_badlands", "exploration", QuestObjectiveType.VISIT_BIOME, "BADLANDS", 1, 1, 180, preferItemRewards);
            case "crafting" -> definition = createDefinition("quest_craft_beacon", "crafting", QuestObjectiveType.CRAFT_ITEM, "BEACON", 1, 2, 220, preferItemRewards);
            case "enchanting" -> definition = createDefinition("quest_enchant_diamond_tool", "enchanting", QuestObjectiveType.ENCHANT_ITEM, "DIAMOND_TOOL", 1, 3, 150, preferItemRewards);
            case "taming" -> definition = createDefinition("quest_tame_wolf", "taming", QuestObjectiveType.TAME_ENTITY, "WOLF", 1, 3, 140, preferItemRewards);
            default -> definition = createDefinition("quest_custom", "custom", QuestObjectiveType.BREAK_BLOCK, "STONE", 1, 10, 100, preferItemRewards);
        }
        return definition;
    }

    /**
     * The stored category comes from categoryForObjectiveType, not from the category argument. So
     * "custom" passed with BREAK_BLOCK is stored as "mining".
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
        String category;
        switch (objectiveType) {
            case KILL_ENTITY -> category = "combat";
            case BREAK_BLOCK -> category = "mining";
            case HARVEST_CROP -> category = "farming";
            case CATCH_FISH -> category = "fishing";
            case WALK_DISTANCE, VISIT_BIOME -> category = "exploration";
            case CRAFT_ITEM -> category = "crafting";
            case ENCHANT_ITEM -> category = "enchanting";
            case TAME_ENTITY -> category = "taming";
            // Reached only if QuestObjectiveType gains a constant not listed here. A new type must
            // be added to this switch, defaultDisplayName and defaultIcon.
            default -> throw new IncompatibleClassChangeError();
        }
        return category;
    }

    public String defaultDisplayName(QuestObjectiveType objectiveType, String objectiveTarget) {
        String displayName;
        switch (objectiveType) {
            case KILL_ENTITY -> displayName = "Kill " + QuestTargetCatalog.readableName(objectiveTarget);
            case BREAK_BLOCK -> displayName = "Mine " + QuestTargetCatalog.readableName(objectiveTarget);
            case HARVEST_CROP -> displayName = "Harvest " + QuestTargetCatalog.readableName(objectiveTarget);
            // "TREASURE" is a pseudo-target with no matching Material name, so it gets a fixed
            // label here and a fixed icon in defaultIcon.
            case CATCH_FISH -> displayName = "Catch " + ("TREASURE".equalsIgnoreCase(objectiveTarget) ? "Treasure" : QuestTargetCatalog.readableName(objectiveTarget));
            case WALK_DISTANCE -> displayName = "Walk The Realm";
            case VISIT_BIOME -> displayName = "Visit " + QuestTargetCatalog.readableName(objectiveTarget);
            case CRAFT_ITEM -> displayName = "Craft " + QuestTargetCatalog.readableName(objectiveTarget);
            case ENCHANT_ITEM -> displayName = "Enchant " + QuestTargetCatalog.readableName(objectiveTarget);
            case TAME_ENTITY -> displayName = "Tame " + QuestTargetCatalog.readableName(objectiveTarget);
            default -> throw new IncompatibleClassChangeError();
        }
        return displayName;
    }

    public Material defaultIcon(QuestObjectiveType objectiveType, String objectiveTarget) {
        Material material;
        switch (objectiveType) {
            case KILL_ENTITY -> material = entityIcon(objectiveTarget);
            case BREAK_BLOCK -> material = materialOrFallback(objectiveTarget, Material.BOOK);
            case HARVEST_CROP -> {
                // Crop targets are block names, which differ from the item names used for icons.
                // For example, CARROTS becomes CARROT and COCOA becomes COCOA_BEANS. Other targets
                // are looked up directly and fall back to WHEAT.
                switch (objectiveTarget.toUpperCase(Locale.ROOT)) {
                    case "CARROTS" -> material = Material.CARROT;
                    case "POTATOES" -> material = Material.POTATO;
                    case "BEETROOTS" -> material = Material.BEETROOT;
                    case "NETHER_WART" -> material = Material.NETHER_WART;
                    case "COCOA" -> material = Material.COCOA_BEANS;
                    default -> material = materialOrFallback(objectiveTarget, Material.WHEAT);
                }
            }
            case CATCH_FISH -> material = "TREASURE".equalsIgnoreCase(objectiveTarget) ? Material.CLOCK : materialOrFallback(objectiveTarget, Material.FISHING_ROD);
            case WALK_DISTANCE -> material = Material.LEATHER_BOOTS;
            case VISIT_BIOME -> material = biomeIcon(objectiveTarget);
            case CRAFT_ITEM -> material = materialOrFallback(objectiveTarget, Material.BOOK);
            case ENCHANT_ITEM -> {
                switch (objectiveTarget.toUpperCase(Locale.ROOT)) {
                    case "WOOD_TOOL" -> material = Material.WOODEN_AXE;
                    case "STONE_TOOL" -> material = Material.STONE_AXE;
                    case "IRON_TOOL" -> material = Material.IRON_AXE;
                    case "GOLD_TOOL" -> material = Material.GOLDEN_AXE;
                    case "DIAMOND_TOOL" -> material = Material.DIAMOND_AXE;
                    // Resolved by name rather than by enum constant, so a Material set without
                    // NETHERITE_AXE yields DIAMOND_AXE instead of failing.
                    case "NETHERITE_TOOL" -> material = materialOrFallback("NETHERITE_AXE", Material.DIAMOND_AXE);
                    default -> material = Material.ENCHANTING_TABLE;
                }
            }
            case TAME_ENTITY -> material = entityIcon(objectiveTarget);
            default -> throw new IncompatibleClassChangeError();
        }
        return material;
    }

    /**
     * The returned list is immutable. Its entries match the named cases in createTemplate and the
     * categories produced by categoryForObjectiveType.
     */
    public List<String> starterCategories() {
        return List.of("combat", "mining", "farming", "fishing", "exploration", "crafting", "enchanting", "taming");
    }

    private Material entityIcon(String objectiveTarget) {
        // These entities are checked first because they get fixed icons instead of a spawn-egg
        // lookup.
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
        // For example, "ZOMBIE" becomes ZOMBIE_SPAWN_EGG. An entity without such a material falls
        // back to BOOK.
        return materialOrFallback(objectiveTarget + "_SPAWN_EGG", Material.BOOK);
    }

    /**
     * These are substring checks tested in order, so the first match wins. FROZEN_OCEAN gives
     * SNOWBALL because the snow check runs before the ocean check. DARK_FOREST gives OAK_SAPLING
     * because the forest check runs before the dark check. Any name containing "END" that reaches
     * that check gives END_STONE.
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
        if (name.contains("END")) {
            return Material.END_STONE;
        }
        if (name.contains("OCEAN") || name.contains("RIVER") || name.contains("BEACH")) {
            return Material.WATER_BUCKET;
        }
        if (name.contains("CAVE") || name.contains("DARK")) {
            // Looked up by name so a Material set without SCULK_SHRIEKER falls back to DEEPSLATE.
            return materialOrFallback("SCULK_SHRIEKER", Material.DEEPSLATE);
        }
        return Material.COMPASS;
    }

    /**
     * matchMaterial returns null for an unknown name, and that null becomes the fallback, so
     * callers always get a Material.
     */
    private Material materialOrFallback(String materialName, Material fallback) {
        Material material = Material.matchMaterial(materialName);
        return material != null ? material : fallback;
    }
}
