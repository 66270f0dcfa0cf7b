// Stands in for the Minecraft server's API: one player, with the place, inventory, cursor, open
// screen and chat that the plug-in uses.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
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
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private ItemStack itemOnCursor;
    private Inventory openInventory;
    private Block targetBlock;

    public Player(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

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
        // Null when closed; Bukkit instead always returns a view, the player's own when nothing is
        // open.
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

    /**
     * The player clicks a slot of the open screen, or from its size on, of their own inventory;
     * without a screen, nothing happens. Unless cancelled, a shift-click moves the clicked stack
     * into the other inventory and a double-click gathers like items onto the cursor.
     */
    public void click(int rawSlot, ClickType click) {
        if (openInventory == null) {
            return;
        }
        boolean own = rawSlot >= openInventory.getSize();
        Inventory clicked = own ? inventory : openInventory;
        int slot = own ? rawSlot - openInventory.getSize() : rawSlot;
        InventoryClickEvent event = new InventoryClickEvent(this, openInventory, clicked, slot, click);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (click.isShiftClick() && clicked.getItem(slot) != null) {
            clicked.setItem(slot, (own ? openInventory : inventory).addItem(clicked.getItem(slot)).get(0));
        } else if (click == ClickType.DOUBLE_CLICK && itemOnCursor != null) {
            for (Inventory from : List.of(openInventory, inventory)) {
                for (int i = 0; i < from.getSize() && itemOnCursor.getAmount() < 64; i++) {
                    if (itemOnCursor.isSimilar(from.getItem(i))) {
                        int moved = Math.min(from.getItem(i).getAmount(), 64 - itemOnCursor.getAmount());
                        itemOnCursor.setAmount(itemOnCursor.getAmount() + moved);
                        from.getItem(i).setAmount(from.getItem(i).getAmount() - moved);
                        from.setItem(i, from.getItem(i).getAmount() == 0 ? null : from.getItem(i));
                    }
                }
            }
        }
    }

    public void lookAt(Block block) {
        this.targetBlock = block;
    }

    /** The block looked at is taken to be within reach. */
    public Block getTargetBlockExact(int maxDistance) {
        // maxDistance is ignored; Bukkit returns null beyond it.
        return targetBlock;
    }
}
