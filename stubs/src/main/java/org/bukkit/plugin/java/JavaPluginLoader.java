package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPluginLoader: creates a plug-in from its jar or classes folder, and
 * turns it on and off.
 */
public class JavaPluginLoader {
	private JavaPluginLoader() {
	}

	/**
	 * Reads plugin.yml, creates its main class and hands it the data folder named after the
	 * plug-in.
	 */
	public static JavaPlugin loadPlugin(File file, Server server, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		PluginDescriptionFile description;
		// No plugin.yml gives a NullPointerException; Bukkit throws InvalidDescriptionException.
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()));
		return plugin;
	}

	public static void setEnabled(JavaPlugin plugin, boolean enabled) {
		plugin.setEnabled(enabled);
	}
}
