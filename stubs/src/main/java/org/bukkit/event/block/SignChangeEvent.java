package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's SignChangeEvent: a player wrote a sign; its lines may still be changed.
 */
public class SignChangeEvent extends Event {
	private final Block block;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		this.block = block;
		this.player = player;
		this.lines = lines;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * A copy: a later setLine does not change what was returned.
	 */
	public String[] getLines() {
		// Bukkit returns the array itself, so changes show through.
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
