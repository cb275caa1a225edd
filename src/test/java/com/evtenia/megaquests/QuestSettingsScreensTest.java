/*
 * Walks the quest settings screens click by click: the category browser, the paged quest lists,
 * the create-quest wizard and its target pages, the quest overview, and the objective, reward and
 * display editors. Each click is a slot number with a click kind, and each check reads either the
 * open screen or the saved config.yml.
 */
package com.evtenia.megaquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QuestSettingsScreensTest extends PluginTestBase {

    /**
     * Duplicates starter_mine_iron until mining holds 46 quests, one past the first page.
     */
    private void fillMiningPastOnePage() {
        act("/questsettings mining", "click 0");
        // Each click 24 duplicates the quest whose editor is open. With the two mining starters,
        // 44 copies make 46 quests, and the checks below expect 45 per page.
        for (int copies = 0; copies < 44; copies++) {
            act("click 24");
        }
    }

    @Test
    void categoryListOpensQuestsAndPagesWithinItsEnds() {
        act("/questsettings", "click 6");
        assertEquals("Quests - mining [1/1]", title());
        act("click 1");
        assertEquals("Quest Editor", title());
        assertTrue(slot(10).contains("ID: starter_mine_logs"));

        fillMiningPastOnePage();
        // Slot 53 moves to the next page, and clicking it on the last page changes nothing.
        act("/questsettings mining", "click 53");
        assertEquals("Quests - mining [2/2]", title());
        assertTrue(slot(0).contains("ID: starter_mine_iron_copy_copy"));
        assertNull(slot(1));
        act("click 53");
        assertEquals("Quests - mining [2/2]", title());
        // The second previous-page click lands on page 1 and does nothing, so the title reads 1/2.
        act("click 45", "click 45");
        assertEquals("Quests - mining [1/2]", title());
        act("click 46");
        assertEquals("Quest Categories", title());
    }

    @Test
    void backToCategoryReturnsToTheCategoryAndPageLastViewed() {
        fillMiningPastOnePage();
        // Going from page 2 into a quest's objective page and back with slot 27 lands on page 2
        // again, so both the category and the page are remembered.
        act("/questsettings mining", "click 53", "click 0", "click 31", "click 27");
        assertEquals("Quests - mining [2/2]", title());
    }

    @Test
    void createQuestWizardPagesTargetsGoesBackAndCreatesTheQuest() throws Exception {
        act("/questsettings", "click 22");
        assertEquals("Quest Wizard", title());
        // Slot 1 picks an objective type whose targets need two pages; slots 53 and 45 each stop
        // at the ends.
        act("click 1");
        assertEquals("Choose Target", title());
        assertTrue(slot(49).contains("\"Page 1/2\""));
        act("click 53", "click 53");
        assertTrue(slot(49).contains("\"Page 2/2\""));
        act("click 45", "click 45");
        assertTrue(slot(49).contains("\"Page 1/2\""));
        act("click 46");
        assertEquals("Quest Wizard", title());
        // With no quest being edited, slot 26 leaves the wizard for the category browser.
        act("click 26");
        assertEquals("Quest Categories", title());

        act("click 22", "click 1");
        // The target is found by its name, so the check does not depend on where Oak Log falls in
        // the list.
        List<String> got = act("click " + slotOf("\"Oak Log\""));
        assertTrue(got.contains("chat: Quest created and saved."));
        assertEquals("Quest Editor", title());
        assertTrue(slot(10).contains("ID: quest_break_block_oak_log"));
        assertEquals("OAK_LOG", saved().getString("quests.quest_break_block_oak_log.objectiveTarget"));
        assertEquals("mining", saved().getString("quests.quest_break_block_oak_log.category"));
    }

    @Test
    void overviewTogglesDuplicatesAndLinksThePages() throws Exception {
        act("/questsettings mining", "click 0");
        // Right click and shift-left click both toggle the quest. The opposite default makes a
        // missing key fail.
        assertTrue(act("click 12 right").contains("chat: Quest disabled and saved."));
        assertFalse(saved().getBoolean("quests.starter_mine_iron.enabled", true));
        assertTrue(act("click 12 shift_left").contains("chat: Quest enabled and saved."));
        assertTrue(saved().getBoolean("quests.starter_mine_iron.enabled", false));

        assertTrue(act("click 24").contains("chat: Created duplicate quest starter_mine_iron_copy and saved."));
        assertTrue(slot(10).contains("ID: starter_mine_iron_copy"));
        act("click 27", "click 0");
        // A second duplicate of the same quest takes a numbered suffix, and its name keeps the
        // Copy ending.
        assertTrue(act("click 24").contains("chat: Created duplicate quest starter_mine_iron_copy_2 and saved."));
        assertTrue(slot(10).contains("ID: starter_mine_iron_copy_2"));
        assertEquals("Mine Iron Ore Copy", saved().getString("quests.starter_mine_iron_copy_2.displayName"));

        Map<Integer, String> links = Map.of(14, "Objective Editor", 16, "Reward Editor", 22, "Display Editor",
                31, "Objective Editor", 32, "Reward Editor", 33, "Display Editor", 30, "Quest Editor");
        // Each entry first clicks 30 to get back to the overview, so the unordered Map.of can
        // visit the slots in any order.
        links.forEach((slot, title) -> {
            act("click 30", "click " + slot);
            assertEquals(title, title());
        });
    }

    @Test
    void objectivePageKeepsTheTaskRangeOrderedAndChangesTheObjectiveInPlace() throws Exception {
        act("/questsettings enchanting", "click 0", "click 31");
        assertEquals("Objective Editor", title());
        // Left and right step by 1, and shifted clicks by 10; the bounds push each other. Min 1
        // plus 10 gives 11 and lifts max to 11. Max minus 1 gives 10 and lowers min to 10. Then
        // come 9 and 11, and max minus 10 drags both down to 1.
        assertTrue(act("click 14 shift_right").contains("chat: Minimum objective amount updated to 1 and saved."));
        act("click 14 shift_left");
        assertTrue(slot(16).contains("Current: 11"));
        act("click 16 right");
        assertTrue(slot(14).contains("Current: 10"));
        act("click 14 right", "click 16 left");
        assertTrue(slot(10).contains("Goal Range: 9 - 11"));
        act("click 16 shift_right");
        assertTrue(slot(10).contains("Goal Range: 1 - 1"));
        assertEquals(1, saved().getInt("quests.starter_enchant_diamond.minTask", -1));

        // Slot 12 opens the wizard to change this quest, and here slot 26 returns to the objective
        // page instead.
        act("click 12");
        assertEquals("Quest Wizard", title());
        act("click 26");
        assertEquals("Objective Editor", title());
        act("click 12", "click 0");
        List<String> got = act("click " + slotOf("\"Creeper\""));
        assertTrue(got.contains("chat: Quest objective updated and saved."));
        assertEquals("Objective Editor", title());
        // Changing the objective rebuilds the category, name and icon but keeps the task range,
        // and it updates the quest in place with no new id.
        assertEquals("combat", saved().getString("quests.starter_enchant_diamond.category"));
        assertEquals("Kill Creeper", saved().getString("quests.starter_enchant_diamond.displayName"));
        assertEquals("CREEPER_SPAWN_EGG", saved().getString("quests.starter_enchant_diamond.itemDisplay"));
        assertEquals(1, saved().getInt("quests.starter_enchant_diamond.maxTask", -1));
        assertNull(saved().get("quests.quest_kill_entity_creeper"));
    }

    @Test
    void rewardsPageSetsTypeAmountsAndTheHeldItem() throws Exception {
        act("/questsettings mining", "click 0", "click 32");
        assertTrue(act("click 10 right").contains("chat: Reward type changed to ITEM and saved."));
        act("click 10 left");
        assertEquals("MONEY", saved().getString("quests.starter_mine_iron.rewardType"));

        assertTrue(act("click 12 shift_right").contains("chat: Money reward updated to $30 and saved."));
        act("click 12 right", "click 12 right", "click 12 right");
        // Three right clicks from $30 leave 0 in the file, and one shift-left click from there
        // reaches 100.
        assertEquals(0, saved().getInt("quests.starter_mine_iron.rewardAmount", -1));
        act("click 12 shift_left");
        assertEquals(100, saved().getInt("quests.starter_mine_iron.rewardAmount", -1));

        // With an empty main hand, only a chat hint comes back and the saved item stays DIAMOND.
        assertEquals(List.of("chat: Hold an item in your main hand first."), act("click 14"));
        assertEquals("DIAMOND", saved().getString("quests.starter_mine_iron.rewardItem"));
        assertTrue(act("hold gold_ingot", "click 14").contains("chat: Reward item updated and saved."));
        assertEquals("GOLD_INGOT", saved().getString("quests.starter_mine_iron.rewardItem"));

        assertTrue(act("click 16 shift_left").contains("chat: Item reward amount updated to 11 and saved."));
        act("click 16 shift_right");
        assertEquals(1, saved().getInt("quests.starter_mine_iron.rewardItemAmount", -1));
    }

    @Test
    void displayPageResetsTheNameAndSetsTheIcon() throws Exception {
        act("/questsettings mining", "click 0", "click 24", "click 33");
        assertTrue(slot(10).contains("Name: Mine Iron Ore Copy"));
        // Resetting rebuilds the name from the objective, which drops the Copy ending.
        assertTrue(act("click 12").contains("chat: Quest name reset from objective and saved."));
        assertEquals("Mine Iron Ore", saved().getString("quests.starter_mine_iron_copy.displayName"));

        assertTrue(act("hold GOLD_INGOT", "click 14").contains("chat: Quest icon updated and saved."));
        assertEquals("GOLD_INGOT", saved().getString("quests.starter_mine_iron_copy.itemDisplay"));
        assertTrue(slot(10).startsWith("  10 GOLD_INGOT "));
    }

    @Test
    void clicksOnEmptySlotsAndItemsWithoutAnActionDoNothing() {
        // Each click lands on an empty slot or on an item with no action, and none sends the
        // player anything.
        assertEquals(List.of(), act("/questsettings", "click 8"));
        assertEquals(List.of(), act("click 22", "click 20"));
        assertEquals(List.of(), act("/questsettings mining", "click 52"));
        assertEquals(List.of(), act("click 0", "click 10"));
        assertTrue(slot(10).contains("\"Quest Info\""));
        assertEquals(List.of(), act("click 1"));
    }
}
