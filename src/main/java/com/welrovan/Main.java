/*
 * Sets up the plug-in when it is enabled: it writes the default config, then creates the language
 * and shop managers that other classes reach through the getters. It also handles createshop,
 * which opens the shop creation screen for the chest at which a player is looking and answers
 * other senders or targets with a translated message.
 */
package com.welrovan;

import com.welrovan.gui.ShopCreationGUI;
import com.welrovan.managers.LanguageManager;
import com.welrovan.managers.ShopManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private LanguageManager languageManager;
    private ShopManager shopManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        languageManager = new LanguageManager(this);
        shopManager = new ShopManager(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("createshop")) {
            // Returning false tells the server that this command was not handled, so it shows the
            // command's usage text.
            return false;
        }
        if (!(sender instanceof Player player)) {
            sender.sendMessage(languageManager.getMessage("shop.players-only"));
            return true;
        }
        // The screen is for the chest the player is looking at, within reach.
        Block target = player.getTargetBlockExact(5);
        // A null target means nothing is in reach.
        if (target == null || target.getType() != Material.CHEST) {
            player.sendMessage(languageManager.getMessage("shop.not-a-chest"));
            return true;
        }
        new ShopCreationGUI(this, player, target.getLocation()).open();
        return true;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }
}
