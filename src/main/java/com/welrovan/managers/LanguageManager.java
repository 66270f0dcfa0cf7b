package com.welrovan.managers;

import com.welrovan.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads language/<language>.yml from the data folder, fills in keys missing from the bundled copy,
 * and serves colour-translated messages.
 */
public class LanguageManager {

    private final Main plugin;
    private FileConfiguration langConfig;
    private String language;

    // Cache pour les messages
    private final Map<String, String> cachedMessages = new HashMap<>();

    public LanguageManager(Main plugin) {
        this.plugin = plugin;
        this.language = plugin.getConfig().getString("language", "en_US");
        loadLanguage();
    }

    public void loadLanguage() {
        // The file lives under the data folder's language subdirectory, matching the resource path
        // "language/<name>.yml".
        File langFile = new File(plugin.getDataFolder() + "/language", language + ".yml");

        if (!langFile.getParentFile().exists()) {
            langFile.getParentFile().mkdirs();
        }

        if (!langFile.exists()) {
            try {
                // saveResource throws IllegalArgumentException when the jar has no such resource.
                // That triggers the switch to en_US.
                plugin.saveResource("language/" + language + ".yml", false);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Language file " + language + ".yml not found, using en_US.yml instead.");
                // The language field is overwritten, so getLanguage reports en_US after a
                // fallback, not the configured value.
                language = "en_US";
                try {
                    plugin.saveResource("language/en_US.yml", false);
                } catch (IllegalArgumentException ex) {
                    plugin.getLogger().severe("Default language file en_US.yml not found!");
                    // Returning here leaves langConfig as it was. On the first load that is null,
                    // and later lookups will fail.
                    return;
                }
                langFile = new File(plugin.getDataFolder() + "/language", "en_US.yml");
            }
        }

        langConfig = YamlConfiguration.loadConfiguration(langFile);

        // Compare with embedded defaults to update missing keys
        InputStream defaultLangStream = plugin.getResource("language/" + language + ".yml");
        if (defaultLangStream != null) {
            YamlConfiguration defaultLang = YamlConfiguration.loadConfiguration(new InputStreamReader(defaultLangStream, StandardCharsets.UTF_8));
            boolean needsUpdate = false;
            // getKeys(true) walks nested paths too, so single missing leaves are added without
            // overwriting translations the user already edited.
            for (String key : defaultLang.getKeys(true)) {
                if (!langConfig.contains(key)) {
                    langConfig.set(key, defaultLang.get(key));
                    needsUpdate = true;
                }
            }
            if (needsUpdate) {
                try {
                    langConfig.save(langFile);
                    plugin.getLogger().info("Updated language file " + language + ".yml with new translations.");
                } catch (IOException e) {
                    plugin.getLogger().severe("Could not save updated language file: " + e.getMessage());
                }
            }
        }

        // Vider le cache lors du rechargement des messages
        cachedMessages.clear();
    }

    /**
     * Récupère un message d'erreur ou de log à partir du chemin.
     *
     * @param path Le chemin du message dans le fichier de langue.
     * @return Le message traduit.
     */
    public String getMessage(String path) {
        // Only found messages are cached. A missing path logs a warning on every call and returns
        // a red marker instead of null.
        if (cachedMessages.containsKey(path)) {
            return cachedMessages.get(path);
        }
        String message = langConfig.getString(path);
        if (message == null) {
            plugin.getLogger().warning("Missing translation for: " + path);
            return ChatColor.RED + "Missing translation: " + path;
        }
        message = ChatColor.translateAlternateColorCodes('&', message);
        cachedMessages.put(path, message);
        return message;
    }

    /**
     * Récupère un message d'erreur avec un placeholder simple.
     *
     * @param path        Le chemin du message dans le fichier de langue.
     * @param placeholder Le placeholder à remplacer.
     * @param value       La valeur à insérer.
     * @return Le message traduit avec le placeholder remplacé.
     */
    public String getMessageWithPlaceholder(String path, String placeholder, String value) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(placeholder, value);
        return getMessage(path, placeholders);
    }

    /**
     * Récupère un message avec placeholders.
     *
     * @param key         La clé du message.
     * @param replacements Les placeholders à remplacer.
     * @return Le message avec les placeholders remplacés.
     */
    public String getMessage(String key, Map<String, String> replacements) {
        String message = getMessage(key);
        if (message != null && replacements != null) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                message = message.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }
        return message;
    }

    /**
     * Récupère une liste de messages d'un Lore GUI.
     *
     * @param path Le chemin du message.
     * @return La liste des messages traduits.
     */
    public List<String> getMessageList(String path) {
        List<String> rawList = langConfig.getStringList(path);
        List<String> translatedList = new ArrayList<>();
        // An absent or empty list yields a one-line list holding a red marker, never an empty
        // list.
        if (rawList.isEmpty()) {
            plugin.getLogger().warning("Missing translation list for: " + path);
            translatedList.add(ChatColor.RED + "Missing translation list: " + path);
            return translatedList;
        }
        for (String line : rawList) {
            translatedList.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        return translatedList;
    }

    /**
     * Récupère une liste de messages avec placeholders.
     *
     * @param path        Le chemin du message.
     * @param placeholders Les placeholders à remplacer.
     * @return La liste des messages traduits et formatés.
     */
    public List<String> getMessageList(String path, Map<String, String> placeholders) {
        List<String> translatedList = getMessageList(path);
        List<String> resultList = new ArrayList<>();
        for (String line : translatedList) {
            String processedLine = line;
            // A null placeholders map throws here. Callers with no placeholders should use
            // getMessageList(path).
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                processedLine = processedLine.replace("{" + entry.getKey() + "}", entry.getValue());
            }
            resultList.add(processedLine);
        }
        return resultList;
    }

    /**
     * Récupère un message avec un placeholder simple.
     *
     * @param path        Le chemin du message.
     * @param placeholder Le placeholder à remplacer.
     * @param value       La valeur à insérer.
     * @return Le message traduit avec le placeholder remplacé.
     */
    public String getMessage(String path, String placeholder, String value) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(placeholder, value);
        return getMessage(path, placeholders);
    }

    /**
     * Récupère une liste de messages avec un placeholder simple.
     *
     * @param path        Le chemin du message.
     * @param placeholder Le placeholder à remplacer.
     * @param value       La valeur à insérer.
     * @return La liste des messages traduits avec les placeholders remplacés.
     */
    public List<String> getMessageList(String path, String placeholder, String value) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(placeholder, value);
        return getMessageList(path, placeholders);
    }

    /**
     * Définit une nouvelle langue et recharge automatiquement les messages.
     *
     * @param newLanguage La nouvelle langue à utiliser.
     */
    public void setLanguage(String newLanguage) {
        this.language = newLanguage;
        loadLanguage();
    }

    /**
     * Récupère la langue actuelle.
     * @return La langue actuelle.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Recharge les messages de langue à partir du fichier.
     */
    public void reload() {
        loadLanguage();
    }

    /**
     * Récupère le texte d'un GUI sous "guiType.path", avec les placeholders "{clé}" remplacés.
     */
    @NotNull
    public String getGuiText(String guiType, String path, Map<String, String> placeholders) {
        // Nothing is cached on this path. Keys are replaced as "{key}", after colour codes are
        // translated, so the inserted values are not colour-translated.
        String message = langConfig.getString(guiType + "." + path);
        if (message == null) {
            plugin.getLogger().warning("Missing GUI text for: " + guiType + "." + path);
            return ChatColor.RED + "Missing translation: " + guiType + "." + path;
        }
        message = ChatColor.translateAlternateColorCodes('&', message);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return message;
    }

    /**
     * Récupère la liste de texte d'un GUI sous "guiType.path", avec les placeholders "{clé}" remplacés.
     */
    @Nullable
    public List<String> getGuiTextList(String guiType, String path, Map<String, String> placeholders) {
        // Despite the @Nullable, this always returns a non-null list, with at least the marker
        // line when the path is empty.
        List<String> rawList = langConfig.getStringList(guiType + "." + path);
        List<String> translatedList = new ArrayList<>();
        if (rawList.isEmpty()) {
            plugin.getLogger().warning("Missing GUI text list for: " + guiType + "." + path);
            translatedList.add(ChatColor.RED + "Missing translation list: " + guiType + "." + path);
            return translatedList;
        }
        for (String line : rawList) {
            String processedLine = ChatColor.translateAlternateColorCodes('&', line);
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                processedLine = processedLine.replace("{" + entry.getKey() + "}", entry.getValue());
            }
            translatedList.add(processedLine);
        }
        return translatedList;
    }

    /**
     * Récupère la liste de texte d'un GUI sans placeholders.
     */
    public List<String> getGuiTextList(String guiType, String path) {
        return getGuiTextList(guiType, path, new HashMap<>());
    }

    /**
     * Récupère le texte d'un GUI avec un placeholder simple.
     */
    public String getGuiText(String guiType, String path, String placeholder, String value) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(placeholder, value);
        return getGuiText(guiType, path, placeholders);
    }

    /**
     * Récupère la liste de texte d'un GUI avec un placeholder simple.
     */
    public List<String> getGuiTextList(String guiType, String path, String placeholder, String value) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(placeholder, value);
        return getGuiTextList(guiType, path, placeholders);
    }
}
