// Stands in for the Minecraft server's console: loads the plug-in into ./plugins/, plays one
// player in world "world" and reads that player's actions from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class Console {

    private static final String USAGE = String.join(System.lineSeparator(),
            "Lines:",
            "  look <MATERIAL> <x> <y> <z>",
            "  /<command> [args]",
            "  cursor <MATERIAL> <amount>",
            "  click <slot> [left|right|shift-left|shift-right|double-click]",
            "  close",
            "  show");

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Bukkit.getPluginManager().loadPlugin(new File("plugins"));
        World world = new World("world");
        Player player = new Player(new Location(world, 0, 64, 0));
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(player, world, line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
    }

    private static void run(Player player, World world, String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            Bukkit.getPluginManager().dispatchCommand(player, line.substring(1));
            return;
        }
        switch (words[0]) {
            case "look" -> player.lookAt(new Block(Material.valueOf(words[1]), new Location(world,
                    Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
            case "cursor" -> player.setItemOnCursor(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
            case "click" -> player.click(Integer.parseInt(words[1]),
                    ClickType.valueOf(words.length > 2 ? words[2].toUpperCase().replace('-', '_') : "LEFT"));
            case "close" -> player.closeInventory();
            case "show" -> show(player);
            default -> throw new IllegalArgumentException(line);
        }
    }

    private static void show(Player player) {
        Inventory screen = player.getOpenInventory();
        for (int slot = 0; screen != null && slot < screen.getSize(); slot++) {
            if (screen.getItem(slot) != null) {
                System.out.println(slot + ": " + describe(screen.getItem(slot)));
            }
        }
        System.out.println("cursor: " + (player.getItemOnCursor() == null ? "empty" : describe(player.getItemOnCursor())));
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            if (player.getInventory().getItem(slot) != null) {
                System.out.println("inventory " + slot + ": " + describe(player.getInventory().getItem(slot)));
            }
        }
        for (ItemStack dropped : player.getWorld().getDroppedItems()) {
            System.out.println("dropped: " + describe(dropped));
        }
    }

    private static String describe(ItemStack item) {
        String name = item.getItemMeta().getDisplayName();
        return item.getType() + " x" + item.getAmount() + (name == null ? "" : " " + name);
    }
}
