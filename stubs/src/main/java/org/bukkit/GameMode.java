package org.bukkit;

/**
 * Stand-in for Bukkit's GameMode.
 */
public enum GameMode {
	CREATIVE, SURVIVAL
}
