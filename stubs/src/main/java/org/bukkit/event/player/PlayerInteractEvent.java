package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Stand-in for Bukkit's PlayerInteractEvent: a player used a block.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Block block;
	private final Action action;

	/**
	 * No item, clicked face or cancelling here, unlike Bukkit's event.
	 */
	public PlayerInteractEvent(Player player, Block block, Action action) {
		super(player);
		this.block = block;
		this.action = action;
	}

	public Block getClickedBlock() {
		return block;
	}

	public Action getAction() {
		return action;
	}
}
