package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Stand-in for Bukkit's PluginManager: loads the plug-in, turns it on and off, and hands events
 * to the listener methods registered for them until their plug-in is disabled.
 */
public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();
	private JavaPlugin plugin;

	public PluginManager(Server server) {
		this.server = server;
	}

	public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
		return plugin = JavaPluginLoader.loadPlugin(file, server, pluginsFolder);
	}

	public JavaPlugin getPlugin(String name) {
		return plugin != null && plugin.getDescription().getName().equals(name) ? plugin : null;
	}

	public boolean isPluginEnabled(String name) {
		if (name.equals("PermissionsEx")) return PermissionsEx.getPermissionManager() != null;
		return getPlugin(name) != null && plugin.isEnabled();
	}

	public void enablePlugin(JavaPlugin plugin) {
		JavaPluginLoader.setEnabled(plugin, true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		JavaPluginLoader.setEnabled(plugin, false);
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	/**
	 * The older API: the listener's method for the type takes its events, onPlayerJoin for
	 * PLAYER_JOIN and so on.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		// Priority is ignored: handlers run in registration order, unlike Bukkit.
		StringBuilder name = new StringBuilder("on");
		for (String word : type.name().split("_"))
			name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		for (Method method : listener.getClass().getMethods())
			if (method.getName().equals(name.toString())) handlers.add(new Handler(plugin, listener, method));
	}

	/**
	 * The annotation API: each @EventHandler method takes the events its parameter fits. A
	 * listener registered again is called again.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, method));
	}

	public void callEvent(Event event) throws ReflectiveOperationException {
		// A listener's exception stops the rest and reaches the caller; Bukkit logs it and goes
		// on.
		for (Handler handler : List.copyOf(handlers))
			if (handler.method.getParameterTypes()[0].isInstance(event))
				handler.method.invoke(handler.listener, event);
	}
}
