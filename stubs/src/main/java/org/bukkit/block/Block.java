package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Block: its material and its state, both gone when it is broken.
 */
public class Block {
	private Material type;
	private BlockState state = new BlockState();

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public BlockState getState() {
		return state;
	}

	public void setState(BlockState state) {
		this.state = state;
	}

	/**
	 * Drops no items, unlike Bukkit's.
	 */
	public void breakNaturally() {
		type = Material.AIR;
		state = new BlockState();
	}
}
