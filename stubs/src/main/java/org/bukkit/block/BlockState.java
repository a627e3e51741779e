package org.bukkit.block;

/**
 * Stand-in for Bukkit's BlockState: what a block holds; a sign's state is a Sign.
 */
public class BlockState {
}
