// Stands in for the Minecraft server's API: a player with a screen open clicks a slot of it or of
// their own inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, int slot,
                               ClickType click) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** The open screen. */
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCursor() {
        return whoClicked.getItemOnCursor();
    }

    public ClickType getClick() {
        return click;
    }

    /**
     * Unlike Bukkit, a DOUBLE_CLICK does not count as a left click in this stub.
     */
    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The flag is only stored here; in Bukkit a cancelled click also keeps the items from moving.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
