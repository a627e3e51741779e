/*
 * Runs the /Creative, /Survival and /GMC-reload commands for the plugin. For a mode command from a
 * player, a PermissionsEx check runs first when that plugin is enabled. If it fails, a Bukkit
 * permission check follows. Success sets the game mode and records it in the plugin's hs map, true
 * for creative and false for survival.
 */
package com.zenvivik.gamemodeChanger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GamemodeChangerCommandManager implements CommandExecutor {
	
	GamemodeChanger plugin;
	public GamemodeChangerCommandManager(GamemodeChanger instance) {
		
		this.plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
	{				
		// Console senders skip both mode branches and end at the reload check or return false.
		if (CommandLabel.equalsIgnoreCase("Creative") && sender instanceof Player) {
			Player p = (Player) sender;
			String player = p.getName();
			if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx"))
			{
				// Extra arguments only bring a usage message; the command still goes on and
				// applies to the sender.
				if(args.length > 0){
					p.sendMessage(ChatColor.RED + "Usage: /Creative <Player> | /Survival <Player>");
				}
				PermissionManager permissions = PermissionsEx.getPermissionManager();
				// A PermissionsEx denial falls through to the Bukkit check below, so either system
				// can grant the mode.
				if (permissions.has(p, "GMC.command.creative") || permissions.has(p, "GMC.command.*")){
				p.setGameMode(GameMode.CREATIVE);
				p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to creative.");
				plugin.hs.put(player, true);
				return true;
				
				}
			}
				
				if (p.hasPermission("GMC.command.creative") || p.hasPermission("GMC.command.*")) {
					p.setGameMode(GameMode.CREATIVE);
					p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to creative.");
					plugin.hs.put(player, true);
					
					
					return true;
				}
			
				else {
					// Denied players still get true, so Bukkit adds no usage text of its own.
					p.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
					return true;
				}
				
							
		}

		if (CommandLabel.equalsIgnoreCase("Survival") && sender instanceof Player) {
			
			Player p = (Player) sender;
			String player = p.getName();
			if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx"))
			{

				PermissionManager permissions = PermissionsEx.getPermissionManager();
				if(permissions.has(p, "GMC.command.survival") || permissions.has(p, "GMC.command.*")){
				p.setGameMode(GameMode.SURVIVAL);
				p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to survival.");
				plugin.hs.put(player, false);
				return true;
				}
				
			}
			
			if (p.hasPermission("GMC.command.survival") || p.hasPermission("GMC.command.*")) {

				p.setGameMode(GameMode.SURVIVAL);
				p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to survival.");
				plugin.hs.put(player, false);
				return true;
			}
				else {
					p.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
					return true;
					
				}
			
		}
		if (CommandLabel.equalsIgnoreCase("GMC-reload")){
			// Needs no player, so the console may reload; a sender without GMC.reload falls
			// through to false.
			if(sender.hasPermission("GMC.reload")){
				plugin.reloadPlugin();
				sender.sendMessage(ChatColor.YELLOW + "GMC was reloaded.");
				return true;
			}
		}
		// False makes Bukkit reply with the command's usage text.
		return false;
					
	}

}
