package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener: an object whose methods take events.
 */
public interface Listener {
}
