package org.bukkit;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Bukkit API: the block tags MegaQuests reads, each holding the game's blocks of
 * that tag.
 */
public interface Tag<T> {

    Tag<Material> LOGS = named(".+_(LOG|WOOD|STEM|HYPHAE)");
    Tag<Material> COAL_ORES = named("(DEEPSLATE_)?COAL_ORE");
    Tag<Material> COPPER_ORES = named("(DEEPSLATE_)?COPPER_ORE");
    Tag<Material> IRON_ORES = named("(DEEPSLATE_)?IRON_ORE");
    Tag<Material> GOLD_ORES = named("(DEEPSLATE_|NETHER_)?GOLD_ORE");
    Tag<Material> DIAMOND_ORES = named("(DEEPSLATE_)?DIAMOND_ORE");
    Tag<Material> REDSTONE_ORES = named("(DEEPSLATE_)?REDSTONE_ORE");
    Tag<Material> EMERALD_ORES = named("(DEEPSLATE_)?EMERALD_ORE");
    Tag<Material> LAPIS_ORES = named("(DEEPSLATE_)?LAPIS_ORE");
    Tag<Material> STONE_BRICKS = named("(MOSSY_|CRACKED_|CHISELED_)?STONE_BRICKS");

    Set<T> getValues();

    /**
     * The materials whose whole name matches the pattern; Material lists each tag's blocks under
     * the game's names.
     */
    private static Tag<Material> named(String pattern) {
        return () -> {
            Set<Material> values = EnumSet.noneOf(Material.class);
            for (Material material : Material.values()) {
                if (material.name().matches(pattern)) {
                    values.add(material);
                }
            }
            return values;
        };
    }
}
