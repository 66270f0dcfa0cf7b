/*
 * Checks LanguageManager by writing config and language files into the plug-in's data folder
 * before loading the plug-in, then reading texts back. The asserts show that '&' colour codes
 * become '§' codes and that {name} placeholders are filled from name and value argument pairs. A
 * key that is absent yields a red "Missing translation" text.
 */
package com.welrovan.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrovan.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageManagerTest {

    @TempDir
    File pluginsFolder;

    private File dataFile(String path) {
        return new File(pluginsFolder, "ShopCreation/" + path);
    }

    private void write(String path, String text) throws IOException {
        // The language folder may not exist yet, and writing into it would fail without it.
        dataFile(path).getParentFile().mkdirs();
        Files.writeString(dataFile(path).toPath(), text);
    }

    private LanguageManager enable() {
        // Each call loads and enables a new plug-in over whatever files have been written so far.
        return ((Main) Bukkit.getPluginManager().loadPlugin(pluginsFolder)).getLanguageManager();
    }

    @Test
    void theConfiguredLanguageIsLoadedAndOneWithoutAFileFallsBackToEnUs() throws IOException {
        write("config.yml", "language: fr_FR\n");
        write("language/fr_FR.yml", "shop:\n  already-exists: '&cDeja une boutique.'\n");
        LanguageManager languages = enable();
        assertEquals("§cDeja une boutique.", languages.getMessage("shop.already-exists"));

        // xx_XX has no file, so both the language name and the messages fall back to en_US.
        languages.setLanguage("xx_XX");
        assertEquals("en_US", languages.getLanguage());
        assertEquals("§cThis chest already has a shop.", languages.getMessage("shop.already-exists"));
    }

    @Test
    void missingKeysAreAddedFromTheBundledFileAndEditedOnesStay() throws IOException {
        // Only one key is written. Enabling fills in the rest from the bundled en_US.yml and keeps
        // the edited value.
        write("language/en_US.yml", "shop:\n  already-exists: '&cEdited.'\n");
        enable();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("language/en_US.yml"));
        assertEquals("&cEdited.", saved.getString("shop.already-exists"));
        assertEquals("&cLook at a chest to create a shop.", saved.getString("shop.not-a-chest"));
    }

    @Test
    void messagesAndListsAreTranslatedWithPlaceholdersOrMarkedMissing() throws IOException {
        write("language/en_US.yml", "greeting: '&aHello {player}'\nlines:\n- '&7Hi {player}'\n- '&eBye'\n");
        LanguageManager languages = enable();
        assertEquals("§aHello Steve", languages.getMessage("greeting", "player", "Steve"));
        assertEquals(List.of("§7Hi Steve", "§eBye"), languages.getMessageList("lines", "player", "Steve"));
        // A missing single message and a missing list are marked with different texts, and the
        // list form comes back as a one-element list.
        assertEquals("§cMissing translation: nothing", languages.getMessage("nothing"));
        assertEquals(List.of("§cMissing translation list: nothing"), languages.getMessageList("nothing"));
    }

    @Test
    void guiTextsAreReadUnderGuiTypeAndPath() throws IOException {
        write("language/en_US.yml", "shop-gui:\n  title: '&8Shop of {player}'\n  lore:\n  - '&7Owner: {player}'\n");
        LanguageManager languages = enable();
        assertEquals("§8Shop of Steve", languages.getGuiText("shop-gui", "title", "player", "Steve"));
        assertEquals(List.of("§7Owner: Steve"), languages.getGuiTextList("shop-gui", "lore", "player", "Steve"));
        // A missing GUI text names its key as the GUI type and the path joined by a dot.
        assertEquals("§cMissing translation: shop-gui.name", languages.getGuiText("shop-gui", "name", "player", "Steve"));
    }

    @Test
    void reloadReadsTheFileAgain() throws IOException {
        LanguageManager languages = enable();
        assertEquals("§cThis chest already has a shop.", languages.getMessage("shop.already-exists"));
        write("language/en_US.yml", "shop:\n  already-exists: '&eTaken.'\n");
        // Without reload the cached message would stay, as the assert on the line above the write
        // shows.
        languages.reload();
        assertEquals("§eTaken.", languages.getMessage("shop.already-exists"));
    }
}
