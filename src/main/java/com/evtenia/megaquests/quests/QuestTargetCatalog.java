/*
 * Supplies the uppercase target names offered for each objective type and turns such names into
 * readable text. targetsFor() dispatches on the type. Entity, block and biome lists are built on
 * each call from the running server's Bukkit enums and tags, then sorted case-insensitively, while
 * the other lists are fixed. Nothing is cached between calls.
 */
package com.evtenia.megaquests.quests;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;

public final class QuestTargetCatalog {

    private QuestTargetCatalog() {
    }

    /**
     * Lists from List.of are immutable and throw on modification, while the built lists are fresh
     * ArrayLists the caller may change. KILL_ENTITY and TAME_ENTITY share one list, and with no
     * default branch every constant needs a case.
     */
    public static List<String> targetsFor(QuestObjectiveType objectiveType) {
        return switch (objectiveType) {
            case KILL_ENTITY, TAME_ENTITY -> entityTargets();
            case BREAK_BLOCK -> breakBlockTargets();
            case ENCHANT_ITEM -> List.of("WOOD_TOOL", "STONE_TOOL", "IRON_TOOL", "GOLD_TOOL", "DIAMOND_TOOL", "NETHERITE_TOOL");
            case WALK_DISTANCE -> List.of("DISTANCE");
            case CATCH_FISH -> List.of("COD", "SALMON", "TROPICAL_FISH", "PUFFERFISH", "TREASURE");
            case VISIT_BIOME -> biomeTargets();
            case CRAFT_ITEM -> craftItemTargets();
            case HARVEST_CROP -> List.of("WHEAT", "CARROTS", "POTATOES", "BEETROOTS", "NETHER_WART", "COCOA");
        };
    }

    private static List<String> entityTargets() {
        List<String> targets = new ArrayList<>();
        for (EntityType entityType : EntityType.values()) {
            // Keeps only living entity types, then drops ARMOR_STAND and UNKNOWN.
            if (!entityType.isAlive()) {
                continue;
            }
            if (entityType == EntityType.ARMOR_STAND || entityType == EntityType.UNKNOWN) {
                continue;
            }
            targets.add(entityType.name());
        }
        targets.sort(String::compareToIgnoreCase);
        return targets;
    }

    private static List<String> breakBlockTargets() {
        // The LinkedHashSet drops materials listed in more than one tag before the names are
        // sorted.
        Set<Material> materials = new LinkedHashSet<>();
        materials.addAll(Tag.LOGS.getValues());
        materials.addAll(Tag.COAL_ORES.getValues());
        materials.addAll(Tag.COPPER_ORES.getValues());
        materials.addAll(Tag.IRON_ORES.getValues());
        materials.addAll(Tag.GOLD_ORES.getValues());
        materials.addAll(Tag.DIAMOND_ORES.getValues());
        materials.addAll(Tag.REDSTONE_ORES.getValues());
        materials.addAll(Tag.EMERALD_ORES.getValues());
        materials.addAll(Tag.LAPIS_ORES.getValues());
        materials.addAll(Tag.STONE_BRICKS.getValues());

        List<String> targets = new ArrayList<>();
        for (Material material : materials) {
            if (material == Material.AIR) {
                continue;
            }
            targets.add(material.name());
        }
        targets.sort(String::compareToIgnoreCase);
        return targets;
    }

    private static List<String> craftItemTargets() {
        List<String> targets = new ArrayList<>();
        // Copied into an ArrayList so it can be sorted, giving ANVIL, BEACON, BREAD and so on.
        targets.addAll(List.of(
                "BEACON", "ANVIL", "SPYGLASS", "CONDUIT",
                "CRAFTING_TABLE", "FURNACE", "CHEST", "BREAD",
                "IRON_PICKAXE", "DIAMOND_SWORD"
        ));
        targets.sort(String::compareToIgnoreCase);
        return targets;
    }

    private static List<String> biomeTargets() {
        List<String> targets = new ArrayList<>();
        for (Biome biome : Biome.values()) {
            // String.valueOf uses toString() rather than name(); uppercasing gives the same form
            // as the other target names.
            targets.add(String.valueOf(biome).toUpperCase(Locale.ROOT));
        }
        targets.sort(String::compareToIgnoreCase);
        return targets;
    }

    /**
     * Example: "NETHER_WART" becomes "Nether Wart". Every underscore-separated part must be
     * non-empty, because its first character is read.
     */
    public static String readableName(String rawName) {
        String[] parts = rawName.toLowerCase(Locale.ROOT).split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return builder.toString();
    }
}
