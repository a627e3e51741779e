package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event, with the older API's event types and priorities.
 */
public abstract class Event {
	public enum Type {
		PLAYER_JOIN, PLAYER_INTERACT, PLAYER_TELEPORT, PLAYER_QUIT, SIGN_CHANGE
	}

	public enum Priority {
		/**
		 * Only Normal; Bukkit also has Lowest to Monitor.
		 */
		Normal
	}
}
