/*
 * Builds the chest-inventory screens for browsing quest categories, paging through one category's
 * quests, and a quest wizard that picks an objective type and then a target. Each clickable item
 * carries string tags under the plugin's namespaced keys (action, category, page, objective type,
 * target, quest id), and code handling clicks can read these back through the key getters.
 * Per-player state lives in two UUID-keyed maps: the category and page last shown, and the
 * wizard's progress. The wizard openers store the state before showing the screen. The title
 * constants and title checks let click code tell the screens apart.
 */
package com.evtenia.megaquests.managers;

import com.evtenia.megaquests.ItemBuilder;
import com.evtenia.megaquests.MegaQuests;
import com.evtenia.megaquests.quests.QuestDefinition;
import com.evtenia.megaquests.quests.QuestObjectiveType;
import com.evtenia.megaquests.quests.QuestTargetCatalog;
import com.evtenia.megaquests.quests.QuestTemplateGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class QuestSettingsManager {
    /**
     * Overview titles continue past this prefix with the category and page counter, so
     * isOverviewTitle matches by prefix rather than by equality.
     */
    public static final String SETTINGS_OVERVIEW_PREFIX = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Quests" + ChatColor.GRAY + " - ";
    public static final String CATEGORY_BROWSER_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Quest Categories";
    public static final String OBJECTIVE_TYPE_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Quest Wizard";
    public static final String TARGET_SELECT_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Choose Target";
    /**
     * Forty-five items fill rows 0 to 4 of a 54-slot chest, which leaves the bottom row, slots 45
     * to 53, free for navigation buttons.
     */
    public static final int PAGE_SIZE = 45;

    private final MegaQuests megaQuests;
    /**
     * Each call to openCategoryPage overwrites the player's entry, and nothing in this class
     * removes entries.
     */
    private final Map<UUID, ViewState> playerViewStates = new HashMap<>();
    /**
     * Both wizard openers set the player's entry, and only clearWizardState removes it.
     */
    private final Map<UUID, WizardState> wizardStates = new HashMap<>();
    /**
     * These are the keys for the per-item tags; nav stores the page value under pageKey as a
     * decimal string.
     */
    private final NamespacedKey questIdKey;
    private final NamespacedKey actionKey;
    private final NamespacedKey pageKey;
    private final NamespacedKey categoryKey;
    private final NamespacedKey objectiveTypeKey;
    private final NamespacedKey targetKey;

    public QuestSettingsManager(MegaQuests megaQuests) {
        this.megaQuests = megaQuests;
        this.questIdKey = new NamespacedKey(megaQuests, "quest_id");
        this.actionKey = new NamespacedKey(megaQuests, "settings_action");
        this.pageKey = new NamespacedKey(megaQuests, "settings_page");
        this.categoryKey = new NamespacedKey(megaQuests, "settings_category");
        this.objectiveTypeKey = new NamespacedKey(megaQuests, "objective_type");
        this.targetKey = new NamespacedKey(megaQuests, "objective_target");
    }

    /**
     * Sorts categories alphabetically, ignoring case, and places at most 18 of them in slots 0 to
     * 17 of a 27-slot chest. Any category after the eighteenth is not shown. The create button
     * sits in slot 22, the middle of the bottom row.
     */
    public void openCategoryBrowser(Player player) {
        Inventory inventory = Bukkit.createInventory(player, 27, CATEGORY_BROWSER_TITLE);
        List<String> categories = new ArrayList<>(megaQuests.getQuestManager().getCategories());
        // Sorting a new ArrayList leaves the quest manager's collection in its own order.
        categories.sort(String::compareToIgnoreCase);

        for (int i = 0; i < categories.size() && i < 18; i++) {
            String category = categories.get(i);
            ItemStack categoryItem = new ItemBuilder(categoryIcon(category))
                    .withDisplayName(ChatColor.GOLD.toString() + category)
                    .withLore(ChatColor.GRAY.toString() + "Open " + category + " quests")
                    .withPersistentString(actionKey, "open_category")
                    .withPersistentString(categoryKey, category)
                    .build();
            inventory.setItem(i, categoryItem);
        }

        inventory.setItem(22, new ItemBuilder(Material.EMERALD)
                .withDisplayName(ChatColor.GREEN.toString() + "Create Quest")
                .withLore(ChatColor.GRAY.toString() + "Pick an objective type to start")
                .withPersistentString(actionKey, "open_create_quest")
                .build());

        player.openInventory(inventory);
    }

    /**
     * The switch in objectiveTypeIcon has no default case, so the enum has exactly its nine cases.
     * They fill slots 0 to 8, and the back arrow uses slot 26.
     */
    public void openObjectiveTypeSelector(Player player, WizardState wizardState) {
        wizardStates.put(player.getUniqueId(), wizardState);
        Inventory inventory = Bukkit.createInventory(player, 27, OBJECTIVE_TYPE_TITLE);
        QuestObjectiveType[] types = QuestObjectiveType.values();

        for (int index = 0; index < types.length; index++) {
            QuestObjectiveType type = types[index];
            ItemStack item = new ItemBuilder(objectiveTypeIcon(type))
                    .withDisplayName(ChatColor.GOLD.toString() + QuestTargetCatalog.readableName(type.name()))
                    .withLore(ChatColor.GRAY.toString() + "Select objective type", ChatColor.DARK_GRAY.toString() + type.name())
                    .withPersistentString(actionKey, "select_objective_type")
                    .withPersistentString(objectiveTypeKey, type.name())
                    .build();
            inventory.setItem(index, item);
        }

        inventory.setItem(26, new ItemBuilder(Material.ARROW)
                .withDisplayName(ChatColor.YELLOW.toString() + "Back")
                .withPersistentString(actionKey, "wizard_back")
                .build());

        player.openInventory(inventory);
    }

    public void openTargetSelector(Player player, WizardState wizardState, int page) {
        // The entry stored here is replaced a few lines later by a copy with the clamped page, so
        // the map ends up holding the corrected page.
        wizardStates.put(player.getUniqueId(), wizardState);
        List<String> targets = QuestTargetCatalog.targetsFor(wizardState.objectiveType());
        // Integer division gives the last zero-based page. For example, 100 targets give 99 / 45 =
        // 2, so pages run 0 to 2. With no targets, -1 / 45 truncates to 0 and Math.max also keeps
        // the result at 0.
        int maxPage = Math.max(0, (targets.size() - 1) / PAGE_SIZE);
        // A requested page of 5 with maxPage 2 becomes 2, and -1 becomes 0. This is why the
        // previous and next buttons can pass page minus or plus one without checking bounds.
        int clampedPage = Math.max(0, Math.min(page, maxPage));
        wizardStates.put(player.getUniqueId(), wizardState.withPage(clampedPage));

        Inventory inventory = Bukkit.createInventory(player, 54, TARGET_SELECT_TITLE);
        int startIndex = clampedPage * PAGE_SIZE;
        // On page 2 of 100 targets, startIndex is 90 and endIndex is 100, so slots 0 to 9 are
        // filled.
        int endIndex = Math.min(startIndex + PAGE_SIZE, targets.size());

        int slot = 0;
        // The slot bound stops target icons from spilling into the navigation row.
        for (int index = startIndex; index < endIndex && slot < PAGE_SIZE; index++, slot++) {
            String target = targets.get(index);
            ItemStack icon = new ItemBuilder(targetIcon(wizardState.objectiveType(), target))
                    .withDisplayName(ChatColor.GOLD.toString() + QuestTargetCatalog.readableName(target))
                    .withLore(ChatColor.GRAY.toString() + "For " + QuestTargetCatalog.readableName(wizardState.objectiveType().name()),
                            ChatColor.DARK_GRAY.toString() + target)
                    .withPersistentString(actionKey, "select_target")
                    .withPersistentString(targetKey, target)
                    .build();
            inventory.setItem(slot, icon);
        }

        // Each navigation button is tagged with the wizard's category and the clamped page, so the
        // next screen can be computed from the clicked item alone. Previous and next are shown
        // even on the first and last pages.
        inventory.setItem(45, nav(Material.ARROW, ChatColor.YELLOW + "Previous Page", "target_prev", wizardState.category(), clampedPage));
        inventory.setItem(46, nav(Material.ARROW, ChatColor.YELLOW + "Back To Types", "target_back_types", wizardState.category(), clampedPage));
        inventory.setItem(49, nav(Material.BOOK, ChatColor.GOLD + "Page " + (clampedPage + 1) + "/" + (maxPage + 1), "target_page", wizardState.category(), clampedPage));
        inventory.setItem(53, nav(Material.ARROW, ChatColor.YELLOW + "Next Page", "target_next", wizardState.category(), clampedPage));

        player.openInventory(inventory);
    }

    /**
     * Always opens on the first page of the category.
     */
    public void createGUIWithCategory(Player player, String category) {
        openCategoryPage(player, category, 0);
    }

    public void openCategoryPage(Player player, String category, int page) {
        // For an unknown category the player only gets a message; the view state is left untouched
        // and no inventory opens.
        if (!megaQuests.getQuestManager().categoryExists(category)) {
            player.sendMessage(ChatColor.RED.toString() + "That category doesn't exist!");
            return;
        }

        List<QuestDefinition> quests = megaQuests.getQuestManager().getQuestDefinitionsForCategory(category);
        int maxPage = Math.max(0, (quests.size() - 1) / PAGE_SIZE);
        int clampedPage = Math.max(0, Math.min(page, maxPage));
        // The clamped page is recorded before the inventory opens, so the stored view matches what
        // the player sees.
        playerViewStates.put(player.getUniqueId(), new ViewState(category, clampedPage));

        Inventory questSettingsInv = Bukkit.createInventory(player, 54, overviewTitle(category, clampedPage, maxPage));
        int startIndex = clampedPage * PAGE_SIZE;
        int endIndex = Math.min(startIndex + PAGE_SIZE, quests.size());

        // addItem fills the first empty slot. Because the inventory is new and holds at most 45
        // quests, they land in slots 0 to 44 in list order.
        for (int index = startIndex; index < endIndex; index++) {
            QuestDefinition quest = quests.get(index);
            ItemStack questItem = new ItemBuilder(quest.getIcon())
                    .withDisplayName(ChatColor.GOLD.toString() + quest.getDisplayName())
                    .withLore(
                            ChatColor.DARK_GRAY.toString() + "ID: " + quest.getId(),
                            ChatColor.GRAY.toString() + quest.getObjectiveType() + " -> " + quest.getObjectiveTarget(),
                            ChatColor.GOLD.toString() + "Enabled: " + ChatColor.AQUA + quest.isEnabled(),
                            ChatColor.GOLD.toString() + "Reward: " + ChatColor.AQUA + quest.getRewardType() + " / " + quest.getRewardAmount(),
                            ChatColor.GOLD.toString() + "Tasks: " + ChatColor.AQUA + quest.getMinTask() + "-" + quest.getMaxTask()
                    )
                    .withPersistentString(questIdKey, quest.getId())
                    .build();
            questSettingsInv.addItem(questItem);
        }

        // The page-info book sits in slot 52 here but in slot 49 on the target selector. Buttons
        // are told apart by their action tag, not by their slot.
        questSettingsInv.setItem(45, nav(Material.ARROW, ChatColor.YELLOW + "Previous Page", "prev_page", category, clampedPage));
        questSettingsInv.setItem(46, nav(Material.CHEST, ChatColor.YELLOW + "Categories", "category_browser", category, clampedPage));
        questSettingsInv.setItem(52, nav(Material.BOOK, ChatColor.GOLD + "Page " + (clampedPage + 1) + "/" + (maxPage + 1), "page_info", category, clampedPage));
        questSettingsInv.setItem(53, nav(Material.ARROW, ChatColor.YELLOW + "Next Page", "next_page", category, clampedPage));

        player.openInventory(questSettingsInv);
    }

    public ViewState getViewState(UUID playerId) {
        return playerViewStates.get(playerId);
    }

    public WizardState getWizardState(UUID playerId) {
        return wizardStates.get(playerId);
    }

    public void clearWizardState(UUID playerId) {
        wizardStates.remove(playerId);
    }

    public NamespacedKey getQuestIdKey() {
        return questIdKey;
    }

    public NamespacedKey getActionKey() {
        return actionKey;
    }

    public NamespacedKey getPageKey() {
        return pageKey;
    }

    public NamespacedKey getCategoryKey() {
        return categoryKey;
    }

    public NamespacedKey getObjectiveTypeKey() {
        return objectiveTypeKey;
    }

    public NamespacedKey getTargetKey() {
        return targetKey;
    }

    /**
     * A null title returns false instead of throwing.
     */
    public boolean isOverviewTitle(String title) {
        return title != null && title.startsWith(SETTINGS_OVERVIEW_PREFIX);
    }

    /**
     * An exact match is enough because the target selector's title never varies.
     */
    public boolean isTargetSelectorTitle(String title) {
        return TARGET_SELECT_TITLE.equals(title);
    }

    /**
     * Tags a button with its action, the current category and the page. The page is stored as
     * text, so readers must parse it back to a number.
     */
    private ItemStack nav(Material material, String displayName, String action, String category, int page) {
        return new ItemBuilder(material)
                .withDisplayName(displayName)
                .withPersistentString(actionKey, action)
                .withPersistentString(categoryKey, category)
                .withPersistentString(pageKey, String.valueOf(page))
                .build();
    }

    /**
     * For example, category Mining on page 0 with maxPage 2 gives the prefix followed by Mining
     * [1/3], with the counter in dark gray.
     */
    private String overviewTitle(String category, int page, int maxPage) {
        return SETTINGS_OVERVIEW_PREFIX + category + ChatColor.DARK_GRAY + " [" + (page + 1) + "/" + (maxPage + 1) + "]";
    }

    private Material categoryIcon(String category) {
        // Matching on the lower-cased name means Combat and COMBAT both get the sword. Any
        // category not listed falls back to a book.
        return switch (category.toLowerCase()) {
            case "combat" -> Material.DIAMOND_SWORD;
            case "mining" -> Material.IRON_PICKAXE;
            case "farming" -> Material.WHEAT;
            case "fishing" -> Material.FISHING_ROD;
            case "exploration" -> Material.COMPASS;
            case "crafting" -> Material.CRAFTING_TABLE;
            case "enchanting" -> Material.ENCHANTING_TABLE;
            case "taming" -> Material.BONE;
            default -> Material.BOOK;
        };
    }

    private Material objectiveTypeIcon(QuestObjectiveType objectiveType) {
        // This switch has no default case, so adding an enum constant will stop compiling until a
        // case is added here.
        return switch (objectiveType) {
            case KILL_ENTITY -> Material.DIAMOND_SWORD;
            case BREAK_BLOCK -> Material.IRON_PICKAXE;
            case HARVEST_CROP -> Material.WHEAT;
            case CATCH_FISH -> Material.FISHING_ROD;
            case WALK_DISTANCE -> Material.LEATHER_BOOTS;
            case VISIT_BIOME -> Material.COMPASS;
            case CRAFT_ITEM -> Material.CRAFTING_TABLE;
            case ENCHANT_ITEM -> Material.ENCHANTING_TABLE;
            case TAME_ENTITY -> Material.BONE;
        };
    }

    // Falls back to a book when no quests are registered.
    private Material targetIcon(QuestObjectiveType objectiveType, String target) {
        // A new QuestTemplateGenerator is created for every icon, which means up to 45 per target
        // page.
        return megaQuests.getQuestManager().getQuestRegistry().getAll().isEmpty() ? Material.BOOK : new QuestTemplateGenerator().defaultIcon(objectiveType, target);
    }

    /**
     * Records which category and zero-based page of the quest overview a player last opened.
     */
    public record ViewState(String category, int page) {
    }

    /**
     * Holds immutable wizard progress. Each step builds a new instance rather than changing the
     * current one.
     */
    public record WizardState(String category, QuestObjectiveType objectiveType, String questId, boolean editingExisting, int page) {
        public WizardState withObjectiveType(QuestObjectiveType newObjectiveType) {
            // Changing the objective type resets the page to 0, because the new type has a
            // different target list.
            return new WizardState(category, newObjectiveType, questId, editingExisting, 0);
        }

        /**
         * Copies every other field unchanged. The caller is expected to pass an already clamped
         * page.
         */
        public WizardState withPage(int newPage) {
            return new WizardState(category, objectiveType, questId, editingExisting, newPage);
        }
    }
}
