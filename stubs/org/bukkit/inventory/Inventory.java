// Stands in for the Minecraft server's API: a row of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] contents;

    public Inventory(int size) {
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /**
     * Tops up similar stacks to 64, then fills free slots. What doesn't fit is returned, keyed by
     * the index of its argument.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && left > 0; slot++) {
                    if (pass == 1 && contents[slot] == null) {
                        contents[slot] = items[i].clone();
                        contents[slot].setAmount(0);
                    }
                    if (items[i].isSimilar(contents[slot])) {
                        // Fixed cap of 64, unlike Bukkit, which uses each item's max stack size.
                        int moved = Math.max(0, Math.min(left, 64 - contents[slot].getAmount()));
                        contents[slot].setAmount(contents[slot].getAmount() + moved);
                        left -= moved;
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
