package ru.tehkode.permissions.bukkit;

import org.bukkit.Bukkit;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for the PermissionsEx plug-in: its manager, null until a pex console line has turned it
 * on.
 */
public class PermissionsEx {
	private PermissionsEx() {
	}

	public static PermissionManager getPermissionManager() {
		return Bukkit.getServer().getPermissions();
	}
}
