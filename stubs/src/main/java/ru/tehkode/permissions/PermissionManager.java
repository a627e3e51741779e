package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's PermissionManager: the nodes granted to each player by name.
 */
public class PermissionManager {
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

	public boolean has(Player player, String node) {
		// Exact match only; PermissionsEx also matches wildcards.
		return nodes.getOrDefault(player.getName(), Set.of()).contains(node);
	}

	public void add(String player, String node) {
		nodes.computeIfAbsent(player, name -> new HashSet<String>()).add(node);
	}
}
