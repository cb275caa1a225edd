/*
 * Names the nine objective kinds a quest can have; the registry's switches need a case for each.
 */
package com.evtenia.megaquests.quests;

public enum QuestObjectiveType {
    KILL_ENTITY,
    BREAK_BLOCK,
    ENCHANT_ITEM,
    WALK_DISTANCE,
    CATCH_FISH,
    VISIT_BIOME,
    CRAFT_ITEM,
    TAME_ENTITY,
    HARVEST_CROP
}
