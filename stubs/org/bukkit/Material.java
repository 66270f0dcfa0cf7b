// Stands in for the Minecraft server's API: the item and block kinds the plug-in and its console use.
package org.bukkit;

/**
 * Only a few of Bukkit's materials.
 */
public enum Material {
    AIR, STONE, CHEST, DIAMOND, GOLD_INGOT, IRON_INGOT, EMERALD, PAPER, BARRIER, BLACK_STAINED_GLASS_PANE
}
