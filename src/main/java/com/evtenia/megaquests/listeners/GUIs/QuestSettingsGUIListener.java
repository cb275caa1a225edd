/*
 * Handles clicks in the quest admin menus, sending each click to a handler chosen by the window
 * title. The category browser, objective-type selector, target selector and category quest list
 * are opened by QuestSettingsManager, and their clicks are handled here. The four-page per-quest
 * editor is built and handled entirely in this class. Every button carries an action string in its
 * persistent data, and handlers read that tag back to decide what to do. playerClickedQuestMap
 * holds the quest each player is editing; editor builds and editor clicks read it, edits change
 * the QuestDefinition directly, and then the configuration is saved and the page is rebuilt.
 */
package com.evtenia.megaquests.listeners.GUIs;

import com.evtenia.megaquests.ItemBuilder;
import com.evtenia.megaquests.MegaQuests;
import com.evtenia.megaquests.enums.RewardType;
import com.evtenia.megaquests.managers.QuestManager;
import com.evtenia.megaquests.managers.QuestSettingsManager;
import com.evtenia.megaquests.quests.QuestDefinition;
import com.evtenia.megaquests.quests.QuestObjectiveType;
import com.evtenia.megaquests.quests.QuestTargetCatalog;
import com.evtenia.megaquests.quests.QuestTemplateGenerator;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class QuestSettingsGUIListener implements Listener {

    /**
     * These exact strings, color codes included, are the only thing that identifies an editor page
     * when it is clicked; titleForPage, isEditorTitle and pageForTitle all compare against them,
     * so editing one changes both rendering and routing.
     */
    private static final String EDITOR_OVERVIEW_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Quest Editor";
    private static final String EDITOR_OBJECTIVE_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Objective Editor";
    private static final String EDITOR_REWARDS_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Reward Editor";
    private static final String EDITOR_DISPLAY_TITLE = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Display Editor";

    private final QuestManager questManager;
    private final QuestSettingsManager questSettingsManager;
    /**
     * Keyed by player UUID, holding the id of the quest that player is editing. It is written when
     * a quest is picked from a list, created, duplicated, or re-entered from the wizard, and every
     * editor build reads it.
     */
    private final Map<UUID, String> playerClickedQuestMap = new ConcurrentHashMap<>();

    /**
     * The settings manager is fetched once here, so the plugin must already have created it when
     * this listener is constructed.
     */
    public QuestSettingsGUIListener(MegaQuests megaQuests, QuestManager questManager) {
        this.questManager = questManager;
        this.questSettingsManager = megaQuests.getQuestSettingsManager();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Routing depends only on the title; the four screens owned by the settings manager are
        // checked before the editor titles.
        String title = event.getView().getTitle();
        if (QuestSettingsManager.CATEGORY_BROWSER_TITLE.equals(title)) {
            handleCategoryBrowserClick(event);
            return;
        }
        if (QuestSettingsManager.OBJECTIVE_TYPE_TITLE.equals(title)) {
            handleObjectiveTypeClick(event);
            return;
        }
        if (questSettingsManager.isTargetSelectorTitle(title)) {
            handleTargetSelectorClick(event);
            return;
        }
        if (questSettingsManager.isOverviewTitle(title)) {
            handleOverviewClick(event);
            return;
        }

        // Any other window needs a selected quest; with no selection the event is left untouched,
        // which also covers unrelated inventories.
        String selectedQuestId = playerClickedQuestMap.get(event.getWhoClicked().getUniqueId());
        if (selectedQuestId == null) {
            return;
        }

        // If the selected id no longer resolves to a quest, the click is ignored.
        QuestDefinition selectedQuest = questManager.getQuestDefinition(selectedQuestId);
        if (selectedQuest == null) {
            return;
        }

        // Clicks on empty editor slots are still cancelled, so the menu contents cannot be changed
        // by dropping items into it.
        if (isEditorTitle(title) && event.getCurrentItem() != null) {
            handleDetailClick(event, selectedQuest, pageForTitle(title));
        } else if (isEditorTitle(title)) {
            event.setCancelled(true);
        }
    }

    public void buildClickedQuestInv(Player player) {
        buildClickedQuestInv(player, EditorPage.OVERVIEW);
    }

    /**
     * The quest comes from the player's stored selection; if none resolves, no window opens. The
     * 36-slot window uses slots 10 to 24 for page content and the bottom row for navigation.
     */
    public void buildClickedQuestInv(Player player, EditorPage page) {
        QuestDefinition selectedQuest = questManager.getQuestDefinition(playerClickedQuestMap.get(player.getUniqueId()));
        if (selectedQuest == null) {
            return;
        }

        Inventory clickedQuestInv = Bukkit.createInventory(player, 36, titleForPage(page));

        switch (page) {
            case OVERVIEW -> buildOverviewPage(clickedQuestInv, selectedQuest);
            case OBJECTIVE -> buildObjectivePage(clickedQuestInv, selectedQuest);
            case REWARDS -> buildRewardsPage(clickedQuestInv, selectedQuest);
            case DISPLAY -> buildDisplayPage(clickedQuestInv, selectedQuest);
        }

        // Navigation is added after the page content, so slots 27 and 30 to 33 always hold the
        // navigation buttons.
        addEditorNavigation(clickedQuestInv, page);
        player.openInventory(clickedQuestInv);
    }

    private void handleCategoryBrowserClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            event.setCancelled(true);
            return;
        }

        // Every non-empty click in this browser is cancelled before any action check, so untagged
        // items cannot be taken either.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        String action = readString(event.getCurrentItem(), questSettingsManager.getActionKey());

        if ("open_create_quest".equals(action)) {
            // Starts the creation wizard with an empty category, KILL_ENTITY as a placeholder
            // type, no quest id, editing off and target page 0; the type is replaced when the
            // player picks one.
            questSettingsManager.openObjectiveTypeSelector(
                    player,
                    new QuestSettingsManager.WizardState("", QuestObjectiveType.KILL_ENTITY, null, false, 0)
            );
            click(player);
            return;
        }

        // Any other action, or an item with no action tag, is ignored after the cancel.
        if (!"open_category".equals(action)) {
            return;
        }

        String category = readString(event.getCurrentItem(), questSettingsManager.getCategoryKey());
        if (category == null) {
            return;
        }

        questSettingsManager.openCategoryPage(player, category, 0);
        click(player);
    }

    private void handleObjectiveTypeClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            event.setCancelled(true);
            return;
        }

        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        String action = readString(event.getCurrentItem(), questSettingsManager.getActionKey());
        // Without stored wizard state, or without an action tag, the click does nothing beyond
        // being cancelled.
        QuestSettingsManager.WizardState wizardState = questSettingsManager.getWizardState(player.getUniqueId());
        if (wizardState == null || action == null) {
            return;
        }

        if ("wizard_back".equals(action)) {
            // A wizard started from an existing quest goes back to that quest's Objective page.
            // The id is put back first because buildClickedQuestInv reads the quest from the map,
            // not from the wizard state.
            if (wizardState.editingExisting() && wizardState.questId() != null) {
                playerClickedQuestMap.put(player.getUniqueId(), wizardState.questId());
                buildClickedQuestInv(player, EditorPage.OBJECTIVE);
            } else {
                questSettingsManager.openCategoryBrowser(player);
            }
            return;
        }

        if (!"select_objective_type".equals(action)) {
            return;
        }

        String objectiveTypeName = readString(event.getCurrentItem(), questSettingsManager.getObjectiveTypeKey());
        if (objectiveTypeName == null) {
            return;
        }

        // valueOf needs the stored string to match a constant name exactly and throws
        // IllegalArgumentException otherwise.
        QuestObjectiveType objectiveType = QuestObjectiveType.valueOf(objectiveTypeName);
        // The target list always opens at page 0 for a newly chosen type.
        questSettingsManager.openTargetSelector(player, wizardState.withObjectiveType(objectiveType), 0);
        click(player);
    }

    private void handleTargetSelectorClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            event.setCancelled(true);
            return;
        }

        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        QuestSettingsManager.WizardState wizardState = questSettingsManager.getWizardState(player.getUniqueId());
        if (wizardState == null) {
            return;
        }

        // Paging and back actions reopen a screen and return early. select_target, or an item with
        // no action tag at all, falls through to reading the target key, and unknown actions stop
        // here. Page bounds are not checked in this method; for example, target_prev from page 0
        // asks for page -1.
        String action = readString(event.getCurrentItem(), questSettingsManager.getActionKey());
        if (action != null) {
            switch (action) {
                case "target_prev" -> questSettingsManager.openTargetSelector(player, wizardState, wizardState.page() - 1);
                case "target_next" -> questSettingsManager.openTargetSelector(player, wizardState, wizardState.page() + 1);
                case "target_back_types" -> questSettingsManager.openObjectiveTypeSelector(player, wizardState);
                case "select_target" -> {
                }
                default -> {
                    return;
                }
            }
            if (!"select_target".equals(action)) {
                click(player);
                return;
            }
        }

        String target = readString(event.getCurrentItem(), questSettingsManager.getTargetKey());
        if (target == null) {
            return;
        }

        QuestDefinition quest;
        // An edit started from an existing quest replaces that quest's objective, and any other
        // run creates a new quest. A null result leaves the wizard state in place and the selector
        // open.
        if (wizardState.editingExisting() && wizardState.questId() != null) {
            quest = questManager.updateQuestObjective(wizardState.questId(), wizardState.objectiveType(), target);
        } else {
            quest = questManager.createQuest(wizardState.objectiveType(), target);
        }

        if (quest == null) {
            return;
        }

        // The resulting quest becomes the selection before the editor is built, since the build
        // reads the map. The wizard state is cleared only after success.
        playerClickedQuestMap.put(player.getUniqueId(), quest.getId());
        questSettingsManager.clearWizardState(player.getUniqueId());
        click(player);
        player.sendMessage(ChatColor.GREEN + (wizardState.editingExisting() ? "Quest objective updated and saved." : "Quest created and saved."));
        // Edits return to the Objective page, and new quests open on the Overview.
        buildClickedQuestInv(player, wizardState.editingExisting() ? EditorPage.OBJECTIVE : EditorPage.OVERVIEW);
    }

    private void handleOverviewClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            event.setCancelled(true);
            return;
        }

        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        // Tagged items are navigation buttons; any other item may be a quest entry carrying a
        // quest id.
        String action = readString(clickedItem, questSettingsManager.getActionKey());
        if (action != null) {
            handleOverviewAction(player, clickedItem, action);
            return;
        }

        String questId = readString(clickedItem, questSettingsManager.getQuestIdKey());
        // Entries whose id is missing or no longer resolves to a quest are ignored.
        if (questId == null || questManager.getQuestDefinition(questId) == null) {
            return;
        }

        playerClickedQuestMap.put(player.getUniqueId(), questId);
        click(player);
        buildClickedQuestInv(player);
    }

    private void handleOverviewAction(Player player, ItemStack clickedItem, String action) {
        // Category and page are read from the clicked button itself, so each navigation button
        // must carry both tags. A missing or non-numeric page becomes 0; for example, next_page on
        // a button tagged "2" opens page 3.
        String category = readString(clickedItem, questSettingsManager.getCategoryKey());
        int page = parseInt(readString(clickedItem, questSettingsManager.getPageKey()), 0);
        switch (action) {
            case "prev_page" -> questSettingsManager.openCategoryPage(player, category, page - 1);
            case "next_page" -> questSettingsManager.openCategoryPage(player, category, page + 1);
            case "category_browser" -> questSettingsManager.openCategoryBrowser(player);
            // Unknown actions return before the click sound plays.
            default -> {
                return;
            }
        }
        click(player);
    }

    private void handleDetailClick(InventoryClickEvent event, QuestDefinition selectedQuest, EditorPage currentPage) {
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        ClickType click = event.getClick();
        // Untagged items, such as the info and summary items, do nothing.
        String action = readString(event.getCurrentItem(), questSettingsManager.getActionKey());
        if (action == null) {
            return;
        }

        // Page links are handled first; they rebuild the window without saving anything.
        if (openEditorPage(player, action)) {
            click(player);
            return;
        }

        String feedback = null;
        switch (action) {
            case "toggle_enabled" -> {
                // isLeftClick is true for LEFT and SHIFT_LEFT, so those enable; right, middle,
                // number-key and other click types all disable.
                selectedQuest.setEnabled(click.isLeftClick());
                feedback = "Quest " + (selectedQuest.isEnabled() ? "enabled" : "disabled") + " and saved.";
            }
            case "reward_amount" -> {
                // Steps by 10, or by 100 with shift, with a floor of 0 and no ceiling; for
                // example, 50 with a shift right-click becomes max(0, -50) = 0.
                selectedQuest.setRewardAmount(adjustNumber(selectedQuest.getRewardAmount(), click, 10, 100, 0));
                feedback = "Money reward updated to $" + selectedQuest.getRewardAmount() + " and saved.";
            }
            case "reward_type" -> {
                // Left clicks pick MONEY, and every other click type picks ITEM.
                selectedQuest.setRewardType(click.isLeftClick() ? RewardType.MONEY : RewardType.ITEM);
                feedback = "Reward type changed to " + selectedQuest.getRewardType() + " and saved.";
            }
            case "reward_item_amount" -> {
                selectedQuest.setRewardItemAmount(adjustNumber(selectedQuest.getRewardItemAmount(), click, 1, 10, 1));
                feedback = "Item reward amount updated to " + selectedQuest.getRewardItemAmount() + " and saved.";
            }
            case "reward_item" -> {
                // On failure the helper has already sent a message, and nothing is saved or
                // rebuilt.
                if (!updateFromHeldItem(player, selectedQuest, true)) {
                    return;
                }
                feedback = "Reward item updated and saved.";
            }
            case "set_icon" -> {
                if (!updateFromHeldItem(player, selectedQuest, false)) {
                    return;
                }
                feedback = "Quest icon updated and saved.";
            }
            case "reset_name" -> {
                selectedQuest.setDisplayName(new QuestTemplateGenerator().defaultDisplayName(selectedQuest.getObjectiveType(), selectedQuest.getObjectiveTarget()));
                feedback = "Quest name reset from objective and saved.";
            }
            case "change_objective" -> {
                // Reopens the wizard in editing mode with the quest's category, current type and
                // id. Nothing is saved here; the change only happens once a target is picked in
                // handleTargetSelectorClick.
                questSettingsManager.openObjectiveTypeSelector(
                        player,
                        new QuestSettingsManager.WizardState(
                                selectedQuest.getCategory(),
                                selectedQuest.getObjectiveType(),
                                selectedQuest.getId(),
                                true,
                                0
                        )
                );
                click(player);
                return;
            }
            case "min_task" -> {
                // Keeps min at or below max by pulling max up when min passes it. For example,
                // with min 5 and max 6, a shift left-click on min gives 15 and max becomes 15.
                selectedQuest.setMinTask(adjustNumber(selectedQuest.getMinTask(), click, 1, 10, 1));
                if (selectedQuest.getMaxTask() < selectedQuest.getMinTask()) {
                    selectedQuest.setMaxTask(selectedQuest.getMinTask());
                }
                feedback = "Minimum objective amount updated to " + selectedQuest.getMinTask() + " and saved.";
            }
            case "max_task" -> {
                selectedQuest.setMaxTask(adjustNumber(selectedQuest.getMaxTask(), click, 1, 10, 1));
                // The mirror rule applies here: lowering max below min pulls min down to it, so a
                // range such as 4 to 4 stays valid.
                if (selectedQuest.getMaxTask() < selectedQuest.getMinTask()) {
                    selectedQuest.setMinTask(selectedQuest.getMaxTask());
                }
                feedback = "Maximum objective amount updated to " + selectedQuest.getMaxTask() + " and saved.";
            }
            case "duplicate_quest" -> {
                // On success the selection switches to the copy, and its Overview opens. A null
                // result does nothing.
                QuestDefinition duplicate = questManager.duplicateQuest(selectedQuest.getId());
                if (duplicate != null) {
                    playerClickedQuestMap.put(player.getUniqueId(), duplicate.getId());
                    click(player);
                    player.sendMessage(ChatColor.GREEN + "Created duplicate quest " + duplicate.getId() + " and saved.");
                    buildClickedQuestInv(player, EditorPage.OVERVIEW);
                }
                return;
            }
            case "back_to_category" -> {
                // Goes back to the category and page stored in the settings manager's view state;
                // with no state, the click does nothing beyond being cancelled.
                QuestSettingsManager.ViewState state = questSettingsManager.getViewState(player.getUniqueId());
                if (state != null) {
                    questSettingsManager.openCategoryPage(player, state.category(), state.page());
                    click(player);
                }
                return;
            }
            default -> {
                return;
            }
        }

        // Only cases that break out of the switch reach this point. The whole configuration is
        // saved, and the same page is rebuilt so the lore shows the new values.
        questManager.saveQuestConfiguration();
        click(player);
        if (feedback != null) {
            player.sendMessage(ChatColor.GREEN + feedback);
        }
        buildClickedQuestInv(player, currentPage);
    }

    private void buildOverviewPage(Inventory inventory, QuestDefinition selectedQuest) {
        // Overview layout: slot 10 shows info, 12 is the toggle, 14, 16 and 22 link to the other
        // pages, and 24 duplicates the quest.
        inventory.setItem(10, infoItem(selectedQuest));
        inventory.setItem(12, actionItem(Material.REDSTONE,
                ChatColor.GOLD + "Enable Or Disable",
                "toggle_enabled",
                ChatColor.GREEN + "Current: " + selectedQuest.isEnabled(),
                ChatColor.YELLOW + "Left click to enable",
                ChatColor.YELLOW + "Right click to disable"));
        inventory.setItem(14, pageLink(Material.DIAMOND_SWORD, ChatColor.GOLD + "Edit Objective", EditorPage.OBJECTIVE, ChatColor.GRAY + "Change objective type, target, and amounts"));
        inventory.setItem(16, pageLink(Material.CHEST, ChatColor.GOLD + "Edit Rewards", EditorPage.REWARDS, ChatColor.GRAY + "Money rewards, item rewards, and amounts"));
        inventory.setItem(22, pageLink(Material.ITEM_FRAME, ChatColor.GOLD + "Edit Display", EditorPage.DISPLAY, ChatColor.GRAY + "Reset quest name or set the icon"));
        inventory.setItem(24, actionItem(Material.WRITABLE_BOOK, ChatColor.AQUA + "Duplicate Quest", "duplicate_quest", ChatColor.GRAY + "Create a copy in the same category"));
    }

    private void buildObjectivePage(Inventory inventory, QuestDefinition selectedQuest) {
        inventory.setItem(10, objectiveSummaryItem(selectedQuest));
        inventory.setItem(12, actionItem(Material.DIAMOND_SWORD,
                ChatColor.GOLD + "Change Objective",
                "change_objective",
                ChatColor.GRAY + "Pick a new objective type and target"));
        inventory.setItem(14, actionItem(Material.IRON_INGOT,
                ChatColor.GOLD + "Minimum Amount",
                "min_task",
                ChatColor.GREEN + "Current: " + selectedQuest.getMinTask(),
                ChatColor.YELLOW + "Left: +1    Shift Left: +10",
                ChatColor.YELLOW + "Right: -1   Shift Right: -10"));
        inventory.setItem(16, actionItem(Material.GOLD_INGOT,
                ChatColor.GOLD + "Maximum Amount",
                "max_task",
                ChatColor.GREEN + "Current: " + selectedQuest.getMaxTask(),
                ChatColor.YELLOW + "Left: +1    Shift Left: +10",
                ChatColor.YELLOW + "Right: -1   Shift Right: -10"));
    }

    private void buildRewardsPage(Inventory inventory, QuestDefinition selectedQuest) {
        inventory.setItem(10, actionItem(Material.COMPARATOR,
                ChatColor.GOLD + "Reward Type",
                "reward_type",
                ChatColor.GREEN + "Current: " + selectedQuest.getRewardType(),
                ChatColor.YELLOW + "Left click: Money",
                ChatColor.YELLOW + "Right click: Item"));
        inventory.setItem(12, actionItem(Material.EMERALD,
                ChatColor.GOLD + "Money Reward",
                "reward_amount",
                ChatColor.GREEN + "Current: $" + selectedQuest.getRewardAmount(),
                ChatColor.YELLOW + "Left: +10    Shift Left: +100",
                ChatColor.YELLOW + "Right: -10   Shift Right: -100"));
        inventory.setItem(14, actionItem(Material.CHEST,
                ChatColor.GOLD + "Reward Item",
                "reward_item",
                ChatColor.GREEN + "Current: " + selectedQuest.getRewardItem(),
                ChatColor.GRAY + "Hold an item and click to use it"));
        // matchMaterial returns null when this server's Material set has no such name, and in that
        // case the button falls back to DIAMOND.
        Material amethyst = Material.matchMaterial("AMETHYST_SHARD");
        inventory.setItem(16, actionItem(amethyst != null ? amethyst : Material.DIAMOND,
                ChatColor.GOLD + "Item Amount",
                "reward_item_amount",
                ChatColor.GREEN + "Current: " + selectedQuest.getRewardItemAmount(),
                ChatColor.YELLOW + "Left: +1    Shift Left: +10",
                ChatColor.YELLOW + "Right: -1   Shift Right: -10"));
    }

    private void buildDisplayPage(Inventory inventory, QuestDefinition selectedQuest) {
        inventory.setItem(10, displaySummaryItem(selectedQuest));
        inventory.setItem(12, actionItem(Material.NAME_TAG,
                ChatColor.GOLD + "Reset Name From Objective",
                "reset_name",
                ChatColor.GRAY + "Use the default generated quest name"));
        inventory.setItem(14, actionItem(Material.ITEM_FRAME,
                ChatColor.GOLD + "Set Icon From Held Item",
                "set_icon",
                ChatColor.GRAY + "Hold an item and click to use it as the icon"));
    }

    private void addEditorNavigation(Inventory inventory, EditorPage currentPage) {
        // Slot 27 goes back to the quest list, and slots 30 to 33 link to the four editor pages.
        // The lore of the link for the open page reads "Current page".
        inventory.setItem(27, actionItem(Material.ARROW,
                ChatColor.YELLOW + "Back To Category",
                "back_to_category",
                ChatColor.GRAY + "Return to the current quest list"));
        inventory.setItem(30, pageLink(Material.BOOK, pageLabel(EditorPage.OVERVIEW), EditorPage.OVERVIEW, currentPage == EditorPage.OVERVIEW ? ChatColor.GREEN + "Current page" : ChatColor.GRAY + "Quest summary"));
        inventory.setItem(31, pageLink(Material.DIAMOND_SWORD, pageLabel(EditorPage.OBJECTIVE), EditorPage.OBJECTIVE, currentPage == EditorPage.OBJECTIVE ? ChatColor.GREEN + "Current page" : ChatColor.GRAY + "Objective settings"));
        inventory.setItem(32, pageLink(Material.CHEST, pageLabel(EditorPage.REWARDS), EditorPage.REWARDS, currentPage == EditorPage.REWARDS ? ChatColor.GREEN + "Current page" : ChatColor.GRAY + "Reward settings"));
        inventory.setItem(33, pageLink(Material.ITEM_FRAME, pageLabel(EditorPage.DISPLAY), EditorPage.DISPLAY, currentPage == EditorPage.DISPLAY ? ChatColor.GREEN + "Current page" : ChatColor.GRAY + "Display settings"));
    }

    /**
     * Action names match the strings pageLink builds, "open_editor_" plus the lowercased constant
     * name. A new EditorPage needs a case here, in pageForTitle and in the build switch;
     * titleForPage and pageLabel will not compile without one.
     */
    private boolean openEditorPage(Player player, String action) {
        return switch (action) {
            case "open_editor_overview" -> {
                buildClickedQuestInv(player, EditorPage.OVERVIEW);
                yield true;
            }
            case "open_editor_objective" -> {
                buildClickedQuestInv(player, EditorPage.OBJECTIVE);
                yield true;
            }
            case "open_editor_rewards" -> {
                buildClickedQuestInv(player, EditorPage.REWARDS);
                yield true;
            }
            case "open_editor_display" -> {
                buildClickedQuestInv(player, EditorPage.DISPLAY);
                yield true;
            }
            default -> false;
        };
    }

    /**
     * Info item; it has no action tag, so clicking it does nothing.
     */
    private ItemStack infoItem(QuestDefinition selectedQuest) {
        return new ItemBuilder(Material.NAME_TAG)
                .withDisplayName(ChatColor.YELLOW + "Quest Info")
                .withLore(ChatColor.GRAY + "Name: " + selectedQuest.getDisplayName(),
                        ChatColor.GRAY + "Category: " + selectedQuest.getCategory(),
                        ChatColor.GRAY + "Target: " + QuestTargetCatalog.readableName(selectedQuest.getObjectiveTarget()),
                        ChatColor.GRAY + "Enabled: " + selectedQuest.isEnabled(),
                        ChatColor.DARK_GRAY + "ID: " + selectedQuest.getId())
                .build();
    }

    private ItemStack objectiveSummaryItem(QuestDefinition selectedQuest) {
        // Uses the quest's icon material as the item type, and turns the enum name into readable
        // text.
        return new ItemBuilder(selectedQuest.getIcon())
                .withDisplayName(ChatColor.YELLOW + "Objective Summary")
                .withLore(ChatColor.GRAY + "Type: " + QuestTargetCatalog.readableName(selectedQuest.getObjectiveType().name()),
                        ChatColor.GRAY + "Target: " + QuestTargetCatalog.readableName(selectedQuest.getObjectiveTarget()),
                        ChatColor.GRAY + "Category: " + selectedQuest.getCategory(),
                        ChatColor.GRAY + "Goal Range: " + selectedQuest.getMinTask() + " - " + selectedQuest.getMaxTask(),
                        ChatColor.DARK_GRAY.toString() + selectedQuest.getObjectiveType() + " -> " + selectedQuest.getObjectiveTarget())
                .build();
    }

    private ItemStack displaySummaryItem(QuestDefinition selectedQuest) {
        return new ItemBuilder(selectedQuest.getIcon())
                .withDisplayName(ChatColor.YELLOW + "Display Summary")
                .withLore(ChatColor.GRAY + "Name: " + selectedQuest.getDisplayName(),
                        ChatColor.GRAY + "Icon: " + selectedQuest.getIcon(),
                        ChatColor.GRAY + "Generated Name: " + new QuestTemplateGenerator().defaultDisplayName(selectedQuest.getObjectiveType(), selectedQuest.getObjectiveTarget()))
                .build();
    }

    /**
     * The action string is stored under the settings manager's action key, and that tag is the one
     * readString reads back in every handler.
     */
    private ItemStack actionItem(Material material, String displayName, String action, String... lore) {
        return new ItemBuilder(material)
                .withDisplayName(displayName)
                .withLore(lore)
                .withPersistentString(questSettingsManager.getActionKey(), action)
                .build();
    }

    /**
     * For example, REWARDS produces the action "open_editor_rewards".
     */
    private ItemStack pageLink(Material material, String displayName, EditorPage page, String... lore) {
        return actionItem(material, displayName, "open_editor_" + page.name().toLowerCase(), lore);
    }

    /**
     * Only the held item's material is copied into the quest; its amount, name and other meta are
     * ignored. An empty hand, seen as null or AIR, sends a message and returns false.
     */
    private boolean updateFromHeldItem(Player player, QuestDefinition selectedQuest, boolean rewardItem) {
        ItemStack heldItem = player.getInventory().getItemInMainHand();
        if (heldItem == null || heldItem.getType() == Material.AIR) {
            player.sendMessage(ChatColor.RED + "Hold an item in your main hand first.");
            return false;
        }

        if (rewardItem) {
            selectedQuest.setRewardItem(heldItem.getType());
        } else {
            selectedQuest.setIcon(heldItem.getType());
        }
        return true;
    }

    /**
     * Returns null when there is no item, no meta, or no string under the key, and callers treat
     * null as "not tagged".
     */
    private String readString(ItemStack itemStack, NamespacedKey key) {
        if (itemStack == null || itemStack.getItemMeta() == null) {
            return null;
        }
        return itemStack.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for malformed text, so
     * both give the fallback.
     */
    private int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /**
     * Shift picks the large step, right clicks subtract and every other click type adds; only the
     * minimum is enforced. For example, with current 3, SHIFT_RIGHT, step 1, shift step 10 and
     * minimum 1, the result is max(1, 3 - 10) = 1.
     */
    private int adjustNumber(int current, ClickType click, int step, int shiftStep, int minimum) {
        int delta = click.isShiftClick() ? shiftStep : step;
        return click.isRightClick() ? Math.max(minimum, current - delta) : Math.max(minimum, current + delta);
    }

    private void click(Player player) {
        // Plays at half volume and normal pitch at the player's own location.
        player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1f);
    }

    private boolean isEditorTitle(String title) {
        return EDITOR_OVERVIEW_TITLE.equals(title)
                || EDITOR_OBJECTIVE_TITLE.equals(title)
                || EDITOR_REWARDS_TITLE.equals(title)
                || EDITOR_DISPLAY_TITLE.equals(title);
    }

    /**
     * Defaults to OVERVIEW; it is only called after isEditorTitle has matched, so the fallback is
     * reached only for the overview title.
     */
    private EditorPage pageForTitle(String title) {
        if (EDITOR_OBJECTIVE_TITLE.equals(title)) {
            return EditorPage.OBJECTIVE;
        }
        if (EDITOR_REWARDS_TITLE.equals(title)) {
            return EditorPage.REWARDS;
        }
        if (EDITOR_DISPLAY_TITLE.equals(title)) {
            return EditorPage.DISPLAY;
        }
        return EditorPage.OVERVIEW;
    }

    private String titleForPage(EditorPage page) {
        return switch (page) {
            case OVERVIEW -> EDITOR_OVERVIEW_TITLE;
            case OBJECTIVE -> EDITOR_OBJECTIVE_TITLE;
            case REWARDS -> EDITOR_REWARDS_TITLE;
            case DISPLAY -> EDITOR_DISPLAY_TITLE;
        };
    }

    private String pageLabel(EditorPage page) {
        return switch (page) {
            case OVERVIEW -> ChatColor.GOLD + "Overview";
            case OBJECTIVE -> ChatColor.GOLD + "Objective";
            case REWARDS -> ChatColor.GOLD + "Rewards";
            case DISPLAY -> ChatColor.GOLD + "Display";
        };
    }

    /**
     * Constant names become part of the page-link action strings, so renaming a constant changes
     * the actions its buttons carry.
     */
    private enum EditorPage {
        OVERVIEW,
        OBJECTIVE,
        REWARDS,
        DISPLAY
    }
}
