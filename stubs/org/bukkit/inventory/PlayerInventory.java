// Stands in for the Minecraft server's API: the 36 slots a player carries.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36);
    }

    /** Puts each stack in the first free slot; a stack that finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = 0;
            while (slot < getSize() && getItem(slot) != null) {
                slot++;
            }
            if (slot < getSize()) {
                setItem(slot, item);
            }
        }
    }
}
