// Stands in for the Minecraft server's API: the server's static entry points.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The title is not shown anywhere by this stand-in. */
    public static Inventory createInventory(Object owner, int size, String title) {
        // Unlike Bukkit, accepts any size, not just multiples of 9.
        return new Inventory(size);
    }
}
