/*
 * Runs the plug-in against the stub server objects. Before each test a fresh plug-in is loaded
 * into a temporary plugins folder, and the player looks at a chest at 10,64,10 in world "world".
 * The tests open the 54-slot screen with createshop and click its slots: slots 20 and 23 take the
 * selling and price items, slots 21 and 24 step their amounts, slot 40 confirms and slot 53
 * cancels. Raw slots from 54 on fall in the player's own inventory. Results are read from the
 * screen, the player's inventory and chat, the items dropped in the world and shops.yml.
 */
package com.welrovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ShopCreationTest {

    @TempDir
    File pluginsFolder;

    private Main plugin;
    private final World world = new World("world");
    private final Player player = new Player(new Location(world, 0, 64, 0));
    private final Block chest = new Block(Material.CHEST, new Location(world, 10, 64, 10));

    @BeforeEach
    void enable() {
        // Loading again into the same folder keeps the files already written there, and the
        // restart test depends on this.
        plugin = (Main) Bukkit.getPluginManager().loadPlugin(pluginsFolder);
    }

    private Inventory openScreen() {
        player.lookAt(chest);
        Bukkit.getPluginManager().dispatchCommand(player, "createshop");
        return player.getOpenInventory();
    }

    /**
     * Puts the stack on the cursor and left-clicks the slot, as a player does to drop an item into
     * it.
     */
    private void place(int slot, Material type, int amount) {
        player.setItemOnCursor(new ItemStack(type, amount));
        player.click(slot, ClickType.LEFT);
    }

    private Inventory openScreenWithDiamondsForGold() {
        Inventory screen = openScreen();
        place(20, Material.DIAMOND, 5);
        place(23, Material.GOLD_INGOT, 3);
        return screen;
    }

    /**
     * The player must have received at least one message, or get throws.
     */
    private String lastMessage() {
        List<String> messages = player.getMessages();
        return messages.get(messages.size() - 1);
    }

    private void assertHolds(int slot, Material type, int amount) {
        assertEquals(type, player.getInventory().getItem(slot).getType());
        assertEquals(amount, player.getInventory().getItem(slot).getAmount());
    }

    @Test
    void enablingWritesTheDefaultFiles() {
        // The data folder is named ShopCreation and sits inside the plugins folder given to the
        // loader.
        assertEquals(new File(pluginsFolder, "ShopCreation"), plugin.getDataFolder());
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertTrue(new File(plugin.getDataFolder(), "language/en_US.yml").isFile());
    }

    @Test
    void createShopOpensTheScreenOnlyAtAChest() {
        player.lookAt(new Block(Material.STONE, chest.getLocation()));
        Bukkit.getPluginManager().dispatchCommand(player, "createshop");
        assertNull(player.getOpenInventory());
        assertEquals("§cLook at a chest to create a shop.", lastMessage());

        Inventory screen = openScreen();
        // These asserts fix the layout: a pane filler at 0, placeholders at 20 (chest) and 23
        // (gold), confirm at 40 and cancel at 53.
        assertEquals(54, screen.getSize());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, screen.getItem(0).getType());
        assertEquals(Material.CHEST, screen.getItem(20).getType());
        assertEquals(Material.GOLD_INGOT, screen.getItem(23).getType());
        assertEquals(Material.EMERALD, screen.getItem(40).getType());
        assertEquals(Material.BARRIER, screen.getItem(53).getType());
    }

    /**
     * The asserts show that left adds 1, right takes 1, shift-left adds 10 and shift-right takes
     * 10, clamped to 1..64. For example, 5 plus six times 10 is 65, held at 64. Then 64-1-10 is
     * 53, six more shift-rights bottom out at 1, and a left click gives 2.
     */
    @ParameterizedTest
    @CsvSource({"20, 21, CHEST, Selling", "23, 24, GOLD_INGOT, Price"})
    void itemIsTakenFromTheCursorAndItsAmountStepsWithin1To64(int itemSlot, int amountSlot, Material placeholder,
                                                              String label) {
        Inventory screen = openScreen();
        place(itemSlot, Material.DIAMOND, 5);
        assertNull(player.getItemOnCursor());
        assertEquals(5, screen.getItem(itemSlot).getAmount());

        for (int i = 0; i < 6; i++) {
            player.click(amountSlot, ClickType.SHIFT_LEFT);
        }
        assertEquals(64, screen.getItem(itemSlot).getAmount());
        assertEquals("§e§l" + label + " Amount: §f64", screen.getItem(amountSlot).getItemMeta().getDisplayName());
        player.click(amountSlot, ClickType.RIGHT);
        player.click(amountSlot, ClickType.SHIFT_RIGHT);
        assertEquals(53, screen.getItem(itemSlot).getAmount());
        for (int i = 0; i < 6; i++) {
            player.click(amountSlot, ClickType.SHIFT_RIGHT);
        }
        player.click(amountSlot, ClickType.LEFT);
        assertEquals(2, screen.getItem(itemSlot).getAmount());

        // With an empty cursor, clicking the item slot gives back the stack as placed (5), not the
        // stepped amount, and puts the placeholder back.
        player.click(itemSlot, ClickType.LEFT);
        assertEquals(Material.DIAMOND, player.getItemOnCursor().getType());
        assertEquals(5, player.getItemOnCursor().getAmount());
        assertEquals(placeholder, screen.getItem(itemSlot).getType());
    }

    @Test
    void confirmRecordsTheShopAndGivesTheItemsBack() {
        Inventory screen = openScreen();
        place(20, Material.DIAMOND, 5);
        // Confirming with only a selling item is refused and leaves the screen open.
        player.click(40, ClickType.LEFT);
        assertEquals("§cPlease place both a selling item and a price item.", lastMessage());
        assertSame(screen, player.getOpenInventory());

        // This steps the selling amount from 5 to 15, the value saved below. The player still gets
        // back only the 5 diamonds that were placed.
        player.click(21, ClickType.SHIFT_LEFT);
        place(23, Material.GOLD_INGOT, 3);
        player.click(40, ClickType.LEFT);
        assertEquals("§aShop created successfully!", lastMessage());
        assertNull(player.getOpenInventory());
        assertHolds(0, Material.DIAMOND, 5);
        assertHolds(1, Material.GOLD_INGOT, 3);

        YamlConfiguration shops = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "shops.yml"));
        assertEquals(player.getUniqueId().toString(), shops.getString("world_10_64_10.owner"));
        assertEquals("DIAMOND", shops.getString("world_10_64_10.selling.material"));
        // getString turns the saved numbers into text, so the amounts are compared as strings.
        assertEquals("15", shops.getString("world_10_64_10.selling.amount"));
        assertEquals("GOLD_INGOT", shops.getString("world_10_64_10.price.material"));
        assertEquals("3", shops.getString("world_10_64_10.price.amount"));
    }

    @Test
    void confirmIsRefusedOnAChestThatHasAShopAfterARestart() {
        openScreenWithDiamondsForGold();
        player.click(40, ClickType.LEFT);
        // Enabling again builds a new ShopManager that reads shops.yml from disk, so the refusal
        // shows that the shop was stored in the file.
        enable();

        Inventory screen = openScreenWithDiamondsForGold();
        player.click(40, ClickType.LEFT);
        assertEquals("§cThis chest already has a shop.", lastMessage());
        assertSame(screen, player.getOpenInventory());
    }

    @Test
    void cancelClosesTheScreenAndGivesTheItemsBack() {
        openScreenWithDiamondsForGold();
        player.click(53, ClickType.LEFT);
        assertNull(player.getOpenInventory());
        assertHolds(0, Material.DIAMOND, 5);
        assertHolds(1, Material.GOLD_INGOT, 3);
    }

    @Test
    void shiftAndDoubleClicksInTheOwnInventoryLeaveThePlacedItemAlone() {
        player.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 10));
        Inventory screen = openScreen();
        place(20, Material.DIAMOND, 5);
        // Raw slot 54 is own slot 0 with 10 diamonds, and 55 is an empty own slot. If these clicks
        // went through, a shift-click would move diamonds into the screen and a double-click would
        // gather them onto the cursor.
        player.click(54, ClickType.SHIFT_LEFT);
        player.setItemOnCursor(new ItemStack(Material.DIAMOND, 1));
        player.click(55, ClickType.DOUBLE_CLICK);
        assertEquals(5, screen.getItem(20).getAmount());
        assertEquals(1, player.getItemOnCursor().getAmount());

        player.closeInventory();
        // The 10 diamonds already in slot 0 plus the 5 placed diamonds, given back on close, make
        // 15.
        assertHolds(0, Material.DIAMOND, 15);
    }

    @Test
    void closingWithAFullInventoryDropsThePlacedItems() {
        openScreenWithDiamondsForGold();
        // All 36 slots hold full stacks of stone, so nothing can be given back and both stacks are
        // dropped, selling item first.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        }
        player.closeInventory();
        List<ItemStack> dropped = world.getDroppedItems();
        assertEquals(2, dropped.size());
        assertEquals(Material.DIAMOND, dropped.get(0).getType());
        assertEquals(5, dropped.get(0).getAmount());
        assertEquals(Material.GOLD_INGOT, dropped.get(1).getType());
    }
}
