/*
 * Holds one quest's settings: which objective it tracks, how it is shown, how large a task may be
 * and what it pays. QuestRegistry builds instances, overlays config values through the setters and
 * writes them back out with the getters. The constructor stores values exactly as given, while
 * four integer setters clamp them. matches() tests an objective type and target against this
 * quest, and copy() clones it under a new id.
 */
package com.evtenia.megaquests.quests;

import com.evtenia.megaquests.enums.RewardType;

import org.bukkit.Material;

public class QuestDefinition {

    private String id;
    private String category;
    private QuestObjectiveType objectiveType;
    /**
     * Compared ignoring case by matches(), so "zombie" and "ZOMBIE" name the same target.
     */
    private String objectiveTarget;
    private String displayName;
    private Material icon;
    private boolean enabled;
    /**
     * Task size bounds; when set through the setters, each is at least 1.
     */
    private int minTask;
    private int maxTask;
    private RewardType rewardType;
    /**
     * Both the money amount and the item settings are stored whatever rewardType holds, so
     * switching the type keeps the other values.
     */
    private int rewardAmount;
    private Material rewardItem;
    private int rewardItemAmount;

    /**
     * Stores every argument unchecked, so values the setters would clamp, such as a minTask of 0,
     * pass through unchanged.
     */
    public QuestDefinition(String id, String category, QuestObjectiveType objectiveType, String objectiveTarget,
                           String displayName, Material icon, boolean enabled, int minTask, int maxTask,
                           RewardType rewardType, int rewardAmount, Material rewardItem, int rewardItemAmount) {
        this.id = id;
        this.category = category;
        this.objectiveType = objectiveType;
        this.objectiveTarget = objectiveTarget;
        this.displayName = displayName;
        this.icon = icon;
        this.enabled = enabled;
        this.minTask = minTask;
        this.maxTask = maxTask;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.rewardItem = rewardItem;
        this.rewardItemAmount = rewardItemAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public QuestObjectiveType getObjectiveType() {
        return objectiveType;
    }

    public void setObjectiveType(QuestObjectiveType objectiveType) {
        this.objectiveType = objectiveType;
    }

    public String getObjectiveTarget() {
        return objectiveTarget;
    }

    public void setObjectiveTarget(String objectiveTarget) {
        this.objectiveTarget = objectiveTarget;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Material getIcon() {
        return icon;
    }

    public void setIcon(Material icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMinTask() {
        return minTask;
    }

    public void setMinTask(int minTask) {
        // Clamps to at least 1: setMinTask(0) and setMinTask(-5) both store 1.
        this.minTask = Math.max(1, minTask);
    }

    public int getMaxTask() {
        return maxTask;
    }

    public void setMaxTask(int maxTask) {
        this.maxTask = Math.max(1, maxTask);
    }

    public RewardType getRewardType() {
        return rewardType;
    }

    public void setRewardType(RewardType rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        // Clamps to at least 0, so a configured -50 becomes 0; zero itself is allowed.
        this.rewardAmount = Math.max(0, rewardAmount);
    }

    public Material getRewardItem() {
        return rewardItem;
    }

    public void setRewardItem(Material rewardItem) {
        this.rewardItem = rewardItem;
    }

    public int getRewardItemAmount() {
        return rewardItemAmount;
    }

    public void setRewardItemAmount(int rewardItemAmount) {
        // Through this setter the item count is at least 1, e.g. 0 becomes 1.
        this.rewardItemAmount = Math.max(1, rewardItemAmount);
    }

    /**
     * True only when the enum constant is identical and the target matches ignoring case, e.g.
     * (BREAK_BLOCK, "oak_log") matches a stored target of "OAK_LOG".
     */
    public boolean matches(QuestObjectiveType type, String target) {
        return this.objectiveType == type && this.objectiveTarget.equalsIgnoreCase(target);
    }

    /**
     * Every field is an enum, a String or a primitive, so the copy shares no mutable state and
     * setter calls on it leave this instance unchanged; it goes through the constructor, so no
     * clamping is reapplied.
     */
    public QuestDefinition copy(String newId) {
        return new QuestDefinition(newId, category, objectiveType, objectiveTarget, displayName, icon, enabled,
                minTask, maxTask, rewardType, rewardAmount, rewardItem, rewardItemAmount);
    }
}
