/*
 * Unit checks on the quest rules without a server. They cover how QuestRegistry loads, orders,
 * filters, names and replaces quests, and how QuestTemplateGenerator and QuestTargetCatalog choose
 * icons, names, categories and target lists. Configs are parsed from inline YAML strings.
 */
package com.evtenia.megaquests.quests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class QuestRulesTest {

    private final QuestTemplateGenerator generator = new QuestTemplateGenerator();

    @Test
    void loadPutsStartersFirstAndDropsCustomQuestsWithoutAKnownObjective() {
        FileConfiguration config = new FileConfiguration();
        // Three entries lack a known objective. One custom quest has a lower-case type, the wrong
        // category and a bad reward type, and one starter id tries to change its objective.
        config.load(new StringReader(String.join("\n",
                "quests:",
                "  no_type: {objectiveTarget: ZOMBIE}",
                "  no_target: {objectiveType: KILL_ENTITY}",
                "  unknown_type: {objectiveType: FLY, objectiveTarget: ZOMBIE}",
                "  fish_more: {objectiveType: catch_fish, objectiveTarget: SALMON, category: combat, rewardType: nope}",
                "  starter_tame_wolf: {objectiveType: BREAK_BLOCK, objectiveTarget: STONE}")));
        QuestRegistry registry = new QuestRegistry();
        // Passing true prefers item rewards, which is what the bad reward type falls back to.
        registry.load(config, true);

        List<String> ids = new ArrayList<>();
        registry.getAll().forEach(quest -> ids.add(quest.getId()));
        // That is 12 starters plus fish_more: the three entries without a usable objective are
        // dropped, and starters come before custom quests.
        assertEquals(13, ids.size());
        assertEquals("starter_kill_zombies", ids.get(0));
        assertEquals("fish_more", ids.get(12));
        QuestDefinition custom = registry.getById("fish_more");
        // The category follows the fishing objective rather than the configured combat, and nope
        // becomes ITEM.
        assertEquals("fishing", custom.getCategory());
        assertEquals("ITEM", custom.getRewardType().name());
        assertEquals(Material.BOOK, custom.getIcon());
        // A starter keeps its built-in objective whatever the config says.
        assertEquals(QuestObjectiveType.TAME_ENTITY, registry.getById("starter_tame_wolf").getObjectiveType());
    }

    @Test
    void registryFindsMatchesAndAddsQuestsForTheRestOfThePlugin() {
        FileConfiguration config = new FileConfiguration();
        config.load(new StringReader(String.join("\n",
                "quests:",
                "  starter_mine_iron: {enabled: false}",
                "  fish_more: {objectiveType: CATCH_FISH, objectiveTarget: SALMON, enabled: false}")));
        QuestRegistry registry = new QuestRegistry();
        registry.load(config, true);
        List<QuestDefinition> enabled = registry.getEnabled();
        // 13 quests less the two disabled ones leaves 11.
        assertEquals(11, enabled.size());
        assertFalse(enabled.contains(registry.getById("starter_mine_iron")) || enabled.contains(registry.getById("fish_more")));

        QuestDefinition first = registry.createQuestFromTemplate("mining");
        // The category is matched in any case, so both calls build the same template. The second
        // gets _2 and a name ending in Copy.
        QuestDefinition second = registry.createQuestFromTemplate("MINING");
        assertEquals("quest_mine_iron_ore", first.getId());
        assertEquals("quest_mine_iron_ore_2", second.getId());
        assertEquals("Mine Iron Ore Copy", second.getDisplayName());
        // This is ITEM because load was told to prefer item rewards.
        assertEquals("ITEM", second.getRewardType().name());

        // The target matches in any case, but the objective type must be equal too.
        assertTrue(first.matches(QuestObjectiveType.BREAK_BLOCK, "iron_ore"));
        assertFalse(first.matches(QuestObjectiveType.BREAK_BLOCK, "GOLD_ORE"));
        assertFalse(first.matches(QuestObjectiveType.CRAFT_ITEM, "IRON_ORE"));

        int count = registry.getAll().size();
        QuestDefinition replacement = second.copy(first.getId());
        // A copy given an existing id replaces that quest, so the count stays the same and the
        // lookup returns the new object.
        registry.addOrUpdate(replacement);
        assertEquals(count, registry.getAll().size());
        assertSame(replacement, registry.getById(first.getId()));
    }

    @Test
    void newIdsAreSanitisedAndTakeNumberedSuffixes() {
        QuestRegistry registry = new QuestRegistry();
        // Targets are lower-cased and each run of other characters becomes one underscore,
        // trailing one included. All three spellings collide, so the later ones take _2 and _3.
        assertEquals("quest_craft_item_iron_pickaxe_", registry.createQuest(QuestObjectiveType.CRAFT_ITEM, "Iron  Pickaxe!").getId());
        assertEquals("quest_craft_item_iron_pickaxe__2", registry.createQuest(QuestObjectiveType.CRAFT_ITEM, "Iron Pickaxe?").getId());
        assertEquals("quest_craft_item_iron_pickaxe__3", registry.createQuest(QuestObjectiveType.CRAFT_ITEM, "iron pickaxe ").getId());
    }

    @Test
    void templateIconsFollowTheirMappings() {
        // Crop names map to their item, including plural or plant forms, and an unmapped crop
        // falls back to WHEAT.
        assertEquals(Material.CARROT, generator.defaultIcon(QuestObjectiveType.HARVEST_CROP, "carrots"));
        assertEquals(Material.COCOA_BEANS, generator.defaultIcon(QuestObjectiveType.HARVEST_CROP, "COCOA"));
        assertEquals(Material.WHEAT, generator.defaultIcon(QuestObjectiveType.HARVEST_CROP, "MELON"));
        // A tool tier picks that tier's axe; any other target falls back to the enchanting table.
        assertEquals(Material.WOODEN_AXE, generator.defaultIcon(QuestObjectiveType.ENCHANT_ITEM, "WOOD_TOOL"));
        assertEquals(Material.NETHERITE_AXE, generator.defaultIcon(QuestObjectiveType.ENCHANT_ITEM, "NETHERITE_TOOL"));
        assertEquals(Material.ENCHANTING_TABLE, generator.defaultIcon(QuestObjectiveType.ENCHANT_ITEM, "BOW"));
        // Treasure gets a clock and other catches get the rod; an unmapped entity gets a BOOK.
        assertEquals(Material.CLOCK, generator.defaultIcon(QuestObjectiveType.CATCH_FISH, "treasure"));
        assertEquals(Material.FISHING_ROD, generator.defaultIcon(QuestObjectiveType.CATCH_FISH, "BOOT"));
        assertEquals(Material.PLAYER_HEAD, generator.defaultIcon(QuestObjectiveType.KILL_ENTITY, "PLAYER"));
        assertEquals(Material.SNOW_BLOCK, generator.defaultIcon(QuestObjectiveType.TAME_ENTITY, "SNOWMAN"));
        assertEquals(Material.BOOK, generator.defaultIcon(QuestObjectiveType.KILL_ENTITY, "MUSHROOM_COW"));
        // Each biome group expects its own icon, and a biome outside them, such as PLAINS, gets
        // COMPASS.
        assertEquals(Material.SAND, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "ERODED_BADLANDS"));
        assertEquals(Material.SNOWBALL, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "FROZEN_OCEAN"));
        assertEquals(Material.OAK_SAPLING, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "DARK_FOREST"));
        assertEquals(Material.NETHERRACK, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "NETHER_WASTES"));
        assertEquals(Material.END_STONE, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "SMALL_END_ISLANDS"));
        assertEquals(Material.WATER_BUCKET, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "WARM_OCEAN"));
        assertEquals(Material.SCULK_SHRIEKER, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "DEEP_DARK"));
        assertEquals(Material.COMPASS, generator.defaultIcon(QuestObjectiveType.VISIT_BIOME, "PLAINS"));
    }

    @Test
    void templateNamesAndCategoriesFollowTheObjective() {
        // A name is the action plus the target in title case, and walking has a fixed name.
        assertEquals("Catch Treasure", generator.defaultDisplayName(QuestObjectiveType.CATCH_FISH, "treasure"));
        assertEquals("Walk The Realm", generator.defaultDisplayName(QuestObjectiveType.WALK_DISTANCE, "DISTANCE"));
        assertEquals("Harvest Nether Wart", generator.defaultDisplayName(QuestObjectiveType.HARVEST_CROP, "NETHER_WART"));
        // A trailing underscore leaves no trailing space.
        assertEquals("Trailing", QuestTargetCatalog.readableName("TRAILING_"));
        // An unknown category still yields quest_custom in mining, and a known one is matched in
        // any case.
        QuestDefinition custom = generator.createTemplate("Anything", false);
        assertEquals("quest_custom", custom.getId());
        assertEquals("mining", custom.getCategory());
        assertEquals("crafting", generator.createTemplate("CRAFTING", false).getCategory());
    }

    @Test
    void targetListsHoldTheGameNamesInOrder() {
        List<String> entities = QuestTargetCatalog.targetsFor(QuestObjectiveType.KILL_ENTITY);
        assertTrue(entities.contains("PLAYER"));
        // The kill list leaves out entities that are not mobs but keeps PLAYER.
        assertFalse(entities.contains("ARMOR_STAND") || entities.contains("UNKNOWN") || entities.contains("ARROW"));
        assertEquals("ALLAY", entities.get(0));
        // The lists run alphabetically, as ALLAY, BADLANDS and ANVIL, BEACON, BREAD at their heads
        // show.
        assertTrue(entities.size() > 45);
        List<String> blocks = QuestTargetCatalog.targetsFor(QuestObjectiveType.BREAK_BLOCK);
        // Block targets include tag variants such as deepslate and nether ores, stems and stone
        // brick forms.
        assertTrue(blocks.containsAll(List.of("DEEPSLATE_IRON_ORE", "NETHER_GOLD_ORE", "CRIMSON_STEM", "MOSSY_STONE_BRICKS")));
        assertEquals(List.of("ANVIL", "BEACON", "BREAD"), QuestTargetCatalog.targetsFor(QuestObjectiveType.CRAFT_ITEM).subList(0, 3));
        assertEquals("BADLANDS", QuestTargetCatalog.targetsFor(QuestObjectiveType.VISIT_BIOME).get(0));
    }
}
