package org.bukkit;

/**
 * Stand-in for Bukkit's Bukkit class: holds the one server that is running.
 */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces freely; Bukkit's throws if a server is already set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
