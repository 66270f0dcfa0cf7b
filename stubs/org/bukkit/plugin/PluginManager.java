// Stands in for the Minecraft server's API: loads the plug-in, hands it its commands and hands
// events to the registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();

    /** Reads plugin.yml from the classpath, creates its main class with the data folder pluginsFolder/name/ and enables it. */
    public JavaPlugin loadPlugin(File pluginsFolder) {
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
            String name = description.getString("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
            plugin.initialize(name, new File(pluginsFolder, name));
            if (description.get("commands") instanceof Map<?, ?> declared) {
                for (Object command : declared.keySet()) {
                    commands.put(command.toString().toLowerCase(), plugin);
                }
            }
            plugin.onEnable();
            return plugin;
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the plug-in", e);
        }
    }

    /** Hands "label args..." to the plug-in that declares the label. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        return plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], args);
    }

    /**
     * The plug-in argument is ignored here, unlike Bukkit, which files each listener's handlers
     * under its plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void unregisterEvents(Listener listener) {
        listeners.remove(listener);
    }

    /** Hands the event to each @EventHandler method whose parameter type fits it. */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            // Only public methods are found here, and they are called in list order with no
            // priority; Bukkit also registers non-public @EventHandler methods and calls handlers
            // by priority.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }
}
