/*
 * Checks newly written signs whose first line is [GameMode] and whose second line is Creative,
 * Survival or Toggle, ignoring case. A permitted sign is rewritten with a green [GameMode] tag and
 * the mode word in standard case. A refused sign has its tag replaced by ? and its other lines
 * cleared, so the interact handler no longer treats it as a mode sign. For each kind of sign, a
 * PermissionsEx check (when that plugin is enabled) is followed by a Bukkit permission check, and
 * both run because no branch returns.
 */
package com.zenvivik.gamemodeChanger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GamemodeChangerSignListener extends BlockListener {

	   GamemodeChanger plugin;

	   public GamemodeChangerSignListener(GamemodeChanger instance) {
	      plugin = instance;
	   }
	   
	public void onSignChange(SignChangeEvent event) { 
		Player player = event.getPlayer();
		String signline[] = event.getLines();
		
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
			 PermissionManager permissions = PermissionsEx.getPermissionManager();
		     // Matching ignores case, so [gamemode] with creative is accepted, and the rewrite
		     // below turns it into [GameMode] with Creative.
		     if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Creative")){
		       if (permissions.has(player, "GMC.create.creative")) {
					event.setLine(0, ChatColor.GREEN + "[GameMode]");
					event.setLine(1, "Creative");
					player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Creative sign was successfuly created!");
		        }else if (!permissions.has(player, "GMC.create.creative")) {
					event.setLine(0, ChatColor.AQUA + "?");
					event.setLine(1, "");
					event.setLine(2, "");
					event.setLine(3, "");
					player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
		       }
	        }
		 }
		
		// Bukkit permission check for the same kind of sign; it runs even after the PermissionsEx
		// block above has acted.
		if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Creative")){
		     if (player.hasPermission("GMC.create.creative")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Creative");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Creative sign was successfuly created!");
	          }else if (!player.hasPermission("GMC.create.creative")) {
				event.setLine(0, ChatColor.AQUA + "?");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
		      }
	       }
		
	    if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
			 PermissionManager permissions = PermissionsEx.getPermissionManager();
		     // Same pattern for survival signs, using GMC.create.survival.
		     if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Survival")){
		       if (permissions.has(player, "GMC.create.survival")) {
					event.setLine(0, ChatColor.GREEN + "[GameMode]");
					event.setLine(1, "Survival");
					player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Survival sign was successfuly created!");
		        }else if (!permissions.has(player, "GMC.create.survival")) {
					event.setLine(0, ChatColor.AQUA + "?");
					event.setLine(1, "");
					event.setLine(2, "");
					event.setLine(3, "");
					player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
		       }
	      } 
		}
	    
	   if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Survival")){
		     if (player.hasPermission("GMC.create.survival")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Survival");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Survival sign was successfuly created!");
	          }else if (!player.hasPermission("GMC.create.survival")) {
				event.setLine(0, ChatColor.AQUA + "?");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
		      }
	       }
	   
		     
       if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
		      // Toggle signs can be created whatever the Toggle Sign config value is; that setting
		      // is checked only when such a sign is used.
		      if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Toggle")){
		        if (permissions.has(player, "GMC.create.toggle")) {
					event.setLine(0, ChatColor.GREEN + "[GameMode]");
					event.setLine(1, "Toggle");
					player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Toggle sign was successfuly created!");
				  }else if (!permissions.has(player, "GMC.create.toggle")) {
					event.setLine(0, ChatColor.AQUA + "?");
					event.setLine(1, "");
					event.setLine(2, "");
					event.setLine(3, "");
					player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
			       } 
		     	 }
		        }
	       
       if (signline[0].equalsIgnoreCase("[GameMode]") && signline[1].equalsIgnoreCase("Toggle")){
	        if (player.hasPermission("GMC.create.toggle")) {
				event.setLine(0, ChatColor.GREEN + "[GameMode]");
				event.setLine(1, "Toggle");
				player.sendMessage(ChatColor.YELLOW + "GameModeChanger - Toggle sign was successfuly created!");
			  }else if (!player.hasPermission("GMC.create.toggle")) {
				event.setLine(0, ChatColor.AQUA + "?");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				player.sendMessage(ChatColor.RED + "You don't have permissions to create this kind of sign!");
		       } 
	     	 }
		}
}
