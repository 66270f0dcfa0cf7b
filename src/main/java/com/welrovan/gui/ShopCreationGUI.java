package com.welrovan.gui;

import com.welrovan.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One creation screen per player and chest. Each instance registers itself as a listener in the
 * constructor and unregisters on close, so the handlers only act on this instance's own inventory
 * and player.
 */
public class ShopCreationGUI implements Listener {

    private final Main plugin;
    private final Player player;
    private final Inventory inventory;
    private final Location chestLocation;

    private ItemStack originalSellingItem; // Stockage de l'item original
    private ItemStack originalPriceItem;   // Stockage de l'item original
    private int sellingQuantity = 1;
    private int priceQuantity = 1;

    public ShopCreationGUI(Main plugin, Player player, Location chestLocation) {
        this.plugin = plugin;
        this.player = player;
        this.chestLocation = chestLocation;
        // 54 slots is six rows of nine. The fixed slots used below (20, 21, 23, 24, 40, 53) assume
        // this size.
        this.inventory = Bukkit.createInventory(null, 54, "§8Create a Shop");

        initializeItems();
        // Registration happens after initializeItems so no click can reach a half-filled
        // inventory.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    private void initializeItems() {
        // Fill the background with black stained glass panes
        ItemStack filler = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName(" ");
        filler.setItemMeta(fillerMeta);

        // The same filler stack is put in every slot. The later setItem calls overwrite the few
        // active slots.
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, filler);
        }

        // Selling Item
        ItemStack sellingItem = new ItemStack(Material.CHEST);
        ItemMeta sellingMeta = sellingItem.getItemMeta();
        sellingMeta.setDisplayName("§e§lSelling Item");
        List<String> sellingLore = new ArrayList<>();
        sellingLore.add("§7Place the item you want to sell here.");
        sellingMeta.setLore(sellingLore);
        sellingItem.setItemMeta(sellingMeta);
        inventory.setItem(20, sellingItem);

        // Selling Amount
        updateSellingAmountDisplay();

        // Price Item
        ItemStack priceItem = new ItemStack(Material.GOLD_INGOT);
        ItemMeta priceMeta = priceItem.getItemMeta();
        priceMeta.setDisplayName("§e§lPrice Item");
        List<String> priceLore = new ArrayList<>();
        priceLore.add("§7Place the item you want as payment here.");
        priceMeta.setLore(priceLore);
        priceItem.setItemMeta(priceMeta);
        inventory.setItem(23, priceItem);

        // Price Amount
        updatePriceAmountDisplay();

        // Confirm Button
        ItemStack confirm = new ItemStack(Material.EMERALD);
        ItemMeta confirmMeta = confirm.getItemMeta();
        confirmMeta.setDisplayName("§a§lConfirm");
        List<String> confirmLore = new ArrayList<>();
        confirmLore.add("§7Click to create your shop.");
        confirmMeta.setLore(confirmLore);
        confirm.setItemMeta(confirmMeta);
        inventory.setItem(40, confirm);

        // Cancel Button
        ItemStack cancel = new ItemStack(Material.BARRIER);
        ItemMeta cancelMeta = cancel.getItemMeta();
        cancelMeta.setDisplayName("§c§lCancel");
        List<String> cancelLore = new ArrayList<>();
        cancelLore.add("§7Click to cancel shop creation.");
        cancelMeta.setLore(cancelLore);
        cancel.setItemMeta(cancelMeta);
        inventory.setItem(53, cancel);
    }

    private void updateSellingAmountDisplay() {
        ItemStack sellingAmount = new ItemStack(Material.PAPER);
        ItemMeta sellingAmountMeta = sellingAmount.getItemMeta();
        sellingAmountMeta.setDisplayName("§e§lSelling Amount: §f" + sellingQuantity);
        List<String> sellingAmountLore = new ArrayList<>();
        sellingAmountLore.add("§7Left-click to increase by 1.");
        sellingAmountLore.add("§7Right-click to decrease by 1.");
        sellingAmountLore.add("§7Shift + Left-click to increase by 10.");
        sellingAmountLore.add("§7Shift + Right-click to decrease by 10.");
        sellingAmountMeta.setLore(sellingAmountLore);
        sellingAmount.setItemMeta(sellingAmountMeta);
        inventory.setItem(21, sellingAmount); // Positioned between Selling Item and Price
    }

    private void updatePriceAmountDisplay() {
        ItemStack priceAmount = new ItemStack(Material.PAPER);
        ItemMeta priceAmountMeta = priceAmount.getItemMeta();
        priceAmountMeta.setDisplayName("§e§lPrice Amount: §f" + priceQuantity);
        List<String> priceAmountLore = new ArrayList<>();
        priceAmountLore.add("§7Left-click to increase by 1.");
        priceAmountLore.add("§7Right-click to decrease by 1.");
        priceAmountLore.add("§7Shift + Left-click to increase by 10.");
        priceAmountLore.add("§7Shift + Right-click to decrease by 10.");
        priceAmountMeta.setLore(priceAmountLore);
        priceAmount.setItemMeta(priceAmountMeta);
        inventory.setItem(24, priceAmount); // Next to the Price Item
    }

    private void updateSellingItemDisplay() {
        if (originalSellingItem != null) {
            // Clone l'item original et ajuste sa quantité dans la vue
            ItemStack displayItem = originalSellingItem.clone();
            // The shown stack is capped at 64, while sellingQuantity itself is also capped at 64
            // by the slot 21 handler.
            displayItem.setAmount(Math.min(sellingQuantity, 64)); // Display the quantity up to 64
            inventory.setItem(20, displayItem);
        }
    }

    private void updatePriceItemDisplay() {
        if (originalPriceItem != null) {
            // Clone l'item original et ajuste sa quantité dans la vue
            ItemStack displayItem = originalPriceItem.clone();
            displayItem.setAmount(Math.min(priceQuantity, 64)); // Display the quantity up to 64
            inventory.setItem(23, displayItem);
        }
    }

    public void open() {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The checks compare by reference, so only this exact inventory and player count. Clicks
        // in the player's own lower inventory pass through uncancelled, except shift-clicks and
        // double-clicks, which would move items into or out of this screen.
        if (event.getInventory() != inventory) return;
        if (event.getWhoClicked() != player) return;
        if (event.getClickedInventory() != inventory) {
            if (event.isShiftClick() || event.getClick() == ClickType.DOUBLE_CLICK) event.setCancelled(true);
            return;
        }

        // Cancelling first means no item can move by vanilla handling. Every transfer below is
        // done by hand with setItem and setItemOnCursor.
        event.setCancelled(true); // Cancel all clicks within the GUI

        int slot = event.getSlot();

        switch (slot) {
            case 20: // Selling Item slot
                if (originalSellingItem != null) {
                    // If an item is already in the slot
                    if (event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                        // Prevent replacing the item
                        event.setCancelled(true);
                        player.sendMessage("§cVous avez déjà placé un item dans ce slot. Retirez-le d'abord.");
                    } else {
                        // Returns the original item to the player and remove it from the GUI
                        event.setCancelled(true);
                        // The placeholder put back here is a bare CHEST, without the name and lore
                        // set in initializeItems.
                        inventory.setItem(20, new ItemStack(Material.CHEST)); // Resets the display
                        // Clone l'item original pour ne pas modifier l’originale
                        ItemStack itemToReturn = originalSellingItem.clone();
                        event.getWhoClicked().setItemOnCursor(itemToReturn);
                        // Clearing the stored item is what disables slot 21 and makes confirm
                        // refuse again until a new item is placed.
                        originalSellingItem = null;
                    }
                } else {
                    if (event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                        // Take the item from the cursor into the slot
                        event.setCancelled(true);
                        ItemStack currentItem = event.getCursor().clone();
                        originalSellingItem = currentItem.clone(); // Clone l'item original
                        // The quantity starts at the placed stack's size. For example, dropping a
                        // stack of 32 sets the amount to 32.
                        sellingQuantity = currentItem.getAmount();
                        updateSellingAmountDisplay();
                        updateSellingItemDisplay();

                        // Replace the placeholder in the GUI with the original item
                        inventory.setItem(20, currentItem);

                        // Empty the cursor
                        event.getWhoClicked().setItemOnCursor(null);
                    }
                }
                break;
            case 21: // Selling Amount slot
                // Only allow modification if an item is present
                if (originalSellingItem != null) {
                    // Plus or minus 10 stays within 1..64. From 60, a shift-left-click gives 64;
                    // from 5, a shift-right-click gives 1. Other click types leave the amount
                    // unchanged but still refresh the display.
                    if (event.isLeftClick()) {
                        if (event.isShiftClick()) {
                            sellingQuantity = Math.min(sellingQuantity + 10, 64);
                        } else {
                            sellingQuantity = Math.min(sellingQuantity + 1, 64);
                        }
                    } else if (event.isRightClick()) {
                        if (event.isShiftClick()) {
                            sellingQuantity = Math.max(sellingQuantity - 10, 1);
                        } else {
                            sellingQuantity = Math.max(sellingQuantity - 1, 1);
                        }
                    }
                    updateSellingAmountDisplay();
                    updateSellingItemDisplay();
                }
                break;
            case 23: // Price Item slot
                if (originalPriceItem != null) {
                    // If an item is already in the slot
                    if (event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                        // Prevent replacing the item
                        event.setCancelled(true);
                        player.sendMessage("§cVous avez déjà placé un item dans ce slot. Retirez-le d'abord.");
                    } else {
                        // Returns the original item to the player and remove it from the GUI
                        event.setCancelled(true);
                        inventory.setItem(23, new ItemStack(Material.GOLD_INGOT)); // Resets the display
                        // Clone l'item original pour ne pas modifier l’originale
                        ItemStack itemToReturn = originalPriceItem.clone();
                        event.getWhoClicked().setItemOnCursor(itemToReturn);
                        originalPriceItem = null;
                    }
                } else {
                    if (event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                        // Take the item from the cursor into the slot
                        event.setCancelled(true);
                        ItemStack currentItem = event.getCursor().clone();
                        originalPriceItem = currentItem.clone(); // Clone l'item original
                        priceQuantity = currentItem.getAmount();
                        // Unlike slot 20, this does not call updatePriceItemDisplay, so the slot
                        // shows the cursor stack as placed.
                        updatePriceAmountDisplay();
                        // Replace the placeholder in the GUI with the original item
                        inventory.setItem(23, currentItem);

                        // Empty the cursor
                        event.getWhoClicked().setItemOnCursor(null);
                    }
                }
                break;
            case 24: // Price Amount slot
                // Only allow modification if an item is present
                if (originalPriceItem != null) {
                    if (event.isLeftClick()) {
                        if (event.isShiftClick()) {
                            priceQuantity = Math.min(priceQuantity + 10, 64);
                        } else {
                            priceQuantity = Math.min(priceQuantity + 1, 64);
                        }
                    } else if (event.isRightClick()) {
                        if (event.isShiftClick()) {
                            priceQuantity = Math.max(priceQuantity - 10, 1);
                        } else {
                            priceQuantity = Math.max(priceQuantity - 1, 1);
                        }
                    }
                    updatePriceAmountDisplay();
                    updatePriceItemDisplay();
                }
                break;
            case 40: // Confirm Button
                if (originalSellingItem != null && originalPriceItem != null) {
                    // The stored originals are passed along with the chosen amounts, not the
                    // stacks shown in the GUI. Only a true result closes the screen; on false the
                    // screen stays open with the items still held.
                    boolean success = plugin.getShopManager().createShop(
                            player,
                            chestLocation,
                            originalSellingItem, sellingQuantity,
                            originalPriceItem, priceQuantity
                    );
                    if (success) {
                        player.sendMessage("§aShop created successfully!");
                        // Closing fires onInventoryClose, which hands both stored items back to
                        // the player.
                        player.closeInventory();
                    }
                } else {
                    player.sendMessage("§cPlease place both a selling item and a price item.");
                }
                break;
            case 53: // Cancel Button
                player.closeInventory();
                break;
            default:
                break;
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Unregister the events when closing the GUI
        if (event.getInventory() == inventory && event.getPlayer() == player) {
            // Unregistering here ends this instance's life. Reopening needs a new ShopCreationGUI.
            HandlerList.unregisterAll(this);

            // Return the placed items to the player
            if (originalSellingItem != null) {
                // Any items that don't fit are dropped at the player's feet.
                player.getInventory().addItem(originalSellingItem).values()
                        .forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
            }
            if (originalPriceItem != null) {
                player.getInventory().addItem(originalPriceItem).values()
                        .forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
            }
        }
    }
}
