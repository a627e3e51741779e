/*
 * Checks the signs a player writes whose first line is [GameMode] and whose second line is
 * Creative, Survival or Toggle, ignoring case. Each kind is checked against the same node twice.
 * The first check goes through PermissionsEx when that plugin is enabled, and the second through
 * Bukkit's own permissions, in separate blocks that both run. A granted check recolours the header
 * green and rewrites the second line in its canonical spelling; a denied one breaks the sign block
 * and tells the player.
 */
package com.zenvivik.gamemodeChanger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GamemodeChangerSignListener implements Listener 
{
	
	GamemodeChanger plugin;
	public GamemodeChangerSignListener(GamemodeChanger instance) {
		
		this.plugin = instance;
	}
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event) {
		
		Player player = event.getPlayer();
		// Only the first two of the sign's lines are read, and the match ignores case, so
		// [gamemode] and creative also count.
		String[] signline = event.getLines();

		// This test guards the PermissionsEx calls, so servers without that plugin rely on the
		// Bukkit checks below alone.
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")){
		
		PermissionManager permissions = PermissionsEx.getPermissionManager();

		if (signline[0].equalsIgnoreCase("[GameMode]")
				&& (signline[1].equalsIgnoreCase("Creative"))) {

			if (permissions.has(player, "GMC.create.creative")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Creative");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Creative sign was successfuly created!");
			}

			else if (!permissions.has(player, "GMC.create.creative")) {
				// breakNaturally removes the sign and drops it as an item at its spot; the event
				// itself is not cancelled.
				event.getBlock().breakNaturally();
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
				
			}
			
		}
		
		}
		
		// Runs whether or not the PermissionsEx block above ran, and decides alone when that
		// plugin is disabled.
		if (signline[0].equalsIgnoreCase("[GameMode]")
				&& (signline[1].equalsIgnoreCase("Creative"))) {

			if (player.hasPermission("GMC.create.creative")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Creative");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Creative sign was successfuly created!");
			}

			else if (!player.hasPermission("GMC.create.creative")) {
				event.getBlock().breakNaturally();
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
				
			}
			
		}
		
		// Survival signs follow the same pair of checks, using the GMC.create.survival node.
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")){
		PermissionManager permissions = PermissionsEx.getPermissionManager();

		if (signline[0].equalsIgnoreCase("[GameMode]")
				&& (signline[1].equalsIgnoreCase("Survival"))) {

			if (permissions.has(player, "GMC.create.survival")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Survival");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Survival sign was successfuly created!");
			}

			else if (!permissions.has(player, "GMC.create.survival")) {
				event.getBlock().breakNaturally();
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
				
			}
			
		}
		
		}
		
		if (signline[0].equalsIgnoreCase("[GameMode]")
				&& (signline[1].equalsIgnoreCase("Survival"))) {

			// Same grant and deny handling as the Creative branch, with Survival as the rewritten
			// line.
			if (player.hasPermission("GMC.create.survival")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Survival");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Survival sign was successfuly created!");
			}

			else if (!player.hasPermission("GMC.create.survival")) {
				event.getBlock().breakNaturally();
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
				
			}
		}
			
		//TOGGLE SIGN 
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")){
			// Toggle signs use the GMC.create.toggle node; only their text is validated here.
			PermissionManager permissions = PermissionsEx.getPermissionManager();

			if (signline[0].equalsIgnoreCase("[GameMode]")
					&& (signline[1].equalsIgnoreCase("Toggle"))) {

				if (permissions.has(player, "GMC.create.toggle")) {
					event.setLine(0, ChatColor.GREEN + "[GameMode]");
					event.setLine(1, "Toggle");
					player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Toggle sign was successfuly created!");
				}

				else if (!permissions.has(player, "GMC.create.toggle")) {
					event.getBlock().breakNaturally();
					player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
					
				}
				
			}
			
			}
			
			if (signline[0].equalsIgnoreCase("[GameMode]")
					&& (signline[1].equalsIgnoreCase("Toggle"))) {

				// Bukkit check for Toggle, run after any PermissionsEx result, as for the other
				// two kinds.
				if (player.hasPermission("GMC.create.toggle")) {
					event.setLine(0, ChatColor.GREEN + "[GameMode]");
					event.setLine(1, "Toggle");
					player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Toggle sign was successfuly created!");
				}

				else if (!player.hasPermission("GMC.create.toggle")) {
					event.getBlock().breakNaturally();
					player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
					
				}
			}
		
	}
}
