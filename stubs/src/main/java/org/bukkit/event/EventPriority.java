package org.bukkit.event;

/**
 * Stand-in for Bukkit's EventPriority.
 */
public enum EventPriority {
	/**
	 * Only NORMAL; Bukkit also has LOWEST to MONITOR.
	 */
	NORMAL
}
