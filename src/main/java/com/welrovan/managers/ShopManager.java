package com.welrovan.managers;

import com.welrovan.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Records shops in shops.yml in the data folder, one per chest, under "world_x_y_z".
 */
public class ShopManager {

    private final Main plugin;
    private final File shopsFile;
    private final FileConfiguration shopsConfig;

    public ShopManager(Main plugin) {
        this.plugin = plugin;
        this.shopsFile = new File(plugin.getDataFolder(), "shops.yml");
        // Read once; a missing file gives an empty set of shops.
        this.shopsConfig = YamlConfiguration.loadConfiguration(shopsFile);
    }

    /**
     * Records a shop on the chest at the location.
     *
     * @return false, with a message to the player, when that chest already has a shop or the file
     * could not be saved.
     */
    public boolean createShop(Player owner, Location chestLocation, ItemStack sellingItem, int sellingQuantity,
                              ItemStack priceItem, int priceQuantity) {
        // For example, world "world" at 10, 64, 10 gives world_10_64_10.
        String key = chestLocation.getWorld().getName() + "_" + chestLocation.getBlockX() + "_"
                + chestLocation.getBlockY() + "_" + chestLocation.getBlockZ();
        // Also true for shops loaded from the file, so one shop per chest holds across restarts.
        if (shopsConfig.contains(key)) {
            owner.sendMessage(plugin.getLanguageManager().getMessage("shop.already-exists"));
            return false;
        }
        // Only material names and the given quantities are stored, not the stacks' amounts or
        // other item data.
        shopsConfig.set(key + ".owner", owner.getUniqueId().toString());
        shopsConfig.set(key + ".selling.material", sellingItem.getType().name());
        shopsConfig.set(key + ".selling.amount", sellingQuantity);
        shopsConfig.set(key + ".price.material", priceItem.getType().name());
        shopsConfig.set(key + ".price.amount", priceQuantity);
        try {
            shopsConfig.save(shopsFile);
        } catch (IOException e) {
            // Drops the unsaved entry, so a retry is not refused as already existing.
            shopsConfig.set(key, null);
            plugin.getLogger().severe("Could not save shops.yml: " + e.getMessage());
            owner.sendMessage(plugin.getLanguageManager().getMessage("shop.save-failed"));
            return false;
        }
        return true;
    }
}
