package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: a sender that stands in a world and has a game mode.
 */
public class Player extends CommandSender {
	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	/**
	 * Only prints; Bukkit's sets the mode.
	 */
	public void setGameMode(GameMode mode) {
		Bukkit.getServer().print(getName() + " is now " + mode);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}
}
