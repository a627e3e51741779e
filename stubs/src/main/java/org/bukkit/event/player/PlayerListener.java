package org.bukkit.event.player;

import org.bukkit.event.Listener;

/**
 * Stand-in for the older API's PlayerListener: a plug-in overrides the method of each type it
 * registers.
 */
public class PlayerListener implements Listener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
	}

	public void onPlayerInteract(PlayerInteractEvent event) {
	}

	public void onPlayerTeleport(PlayerTeleportEvent event) {
	}
}
