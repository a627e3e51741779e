package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours the plug-ins use, each written as its colour code.
 */
public enum ChatColor {
	GREEN('a'), RED('c'), YELLOW('e'), AQUA('b'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
