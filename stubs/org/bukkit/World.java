// Stands in for the Minecraft server's API: a world, known by its name, and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stack now lies on the ground; this stand-in only keeps it in a list. */
    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
    }

    /** Every stack dropped in this world, oldest first. */
    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
