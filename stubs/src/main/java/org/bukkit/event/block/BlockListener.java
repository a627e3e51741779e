package org.bukkit.event.block;

import org.bukkit.event.Listener;

/**
 * Stand-in for the older API's BlockListener: a plug-in overrides the method of each type it
 * registers.
 */
public class BlockListener implements Listener {
	public void onSignChange(SignChangeEvent event) {
	}
}
