package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the two kinds of sign, and the air that a broken block leaves.
 */
public enum Material {
	SIGN_POST, WALL_SIGN, AIR
}
