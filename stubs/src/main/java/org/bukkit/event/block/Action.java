package org.bukkit.event.block;

/**
 * Stand-in for Bukkit's Action: how a player used a block.
 */
public enum Action {
	/**
	 * Only one; Bukkit has more actions.
	 */
	RIGHT_CLICK_BLOCK
}
