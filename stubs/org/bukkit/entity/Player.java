// Stands in for the Minecraft server's API: one player, with the inventory, cursor, open screen
// and chat that the plug-in uses.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private ItemStack itemOnCursor;
    private Inventory openInventory;
    private Block targetBlock;

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[chat] " + message);
    }

    /** Every chat message this player has received, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return itemOnCursor;
    }

    public void setItemOnCursor(ItemStack item) {
        this.itemOnCursor = item;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        this.openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** The player clicks a slot of the open screen; without one, nothing happens. */
    public void click(int slot, ClickType click) {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, openInventory, slot, click));
        }
    }

    public void lookAt(Block block) {
        this.targetBlock = block;
    }

    /** The block looked at is taken to be within reach. */
    public Block getTargetBlockExact(int maxDistance) {
        return targetBlock;
    }
}
