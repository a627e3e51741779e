/*
 * Switches a player between creative and survival when they right-click a sign whose first line
 * contains "[GameMode]" and whose second line is Creative, Survival or Toggle. It records the
 * result in the plugin's shared hs map, keyed by player name, with true meaning creative. For each
 * mode, a PermissionsEx check runs first, when that plug-in is enabled. If it fails, the ordinary
 * player permission is checked next, so either source can grant the change. Toggle reads the entry
 * in hs, which the join handler ensures exists, so a player must have joined before a toggle sign
 * can work for them.
 */
package com.zenvivik.gamemodeChanger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Handles sign clicks and join; all mode state goes through plugin.hs.
 */
public class GamemodeChangerPlayerListener implements Listener {

	   /**
	    * Plugin instance that owns the hs mode map and the config read by the toggle branches;
	    * shared with the rest of the plug-in.
	    */
	   GamemodeChanger plugin;

	   public GamemodeChangerPlayerListener(GamemodeChanger instance) {
	      this.plugin = instance;
	   }
	   
	   @EventHandler(priority = EventPriority.NORMAL)
	   public void onPlayerInteract(PlayerInteractEvent event) {
	      Player player = event.getPlayer();
	      Block block = event.getClickedBlock();
	      
	      // Clicks that hit no block, such as clicks in the air, give a null block and are
	      // ignored; only blocks whose state is a Sign go on.
	      if(block != null) {
		      BlockState state = block.getState();      
			  if(state instanceof Sign){
	    	  Sign sign = (Sign)state;
	    	  String signline = sign.getLine(0);
	    	  String signline2 = sign.getLine(1);
	    	 
	    	  // PermissionsEx is consulted only while it is enabled; if it denies the node,
	    	  // control falls through to the hasPermission check below rather than refusing
	    	  // outright.
	    	  if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
			   // The first line only has to contain "[GameMode]", so extra text around it still
			   // matches; the second line is compared ignoring case, and only a right click on a
			   // post or wall sign counts.
			   if (permissions.has(player, "GMC.use.creative") && signline.contains("[GameMode]") && signline2.equalsIgnoreCase("Creative") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
				   (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN)) {
		        player.setGameMode(GameMode.CREATIVE);
		        // Storing true here is what later makes a toggle sign switch this player to
		        // survival.
		        plugin.hs.put(player.getName(), true);
		        // Only operators get the confirmation message; other players change mode silently.
		        if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Changed his GameMode to Creative.");
		        // Returning after the first match keeps a click to one mode change; without it,
		        // the non-PermissionsEx block below would set the same mode and record it a second
		        // time.
		        return;
			  }
			 }
			  
	    	// Fallback for servers without PermissionsEx, and for players whose permission comes
	    	// from the server rather than from PermissionsEx.
	    	if (signline.contains("[GameMode]") && player.hasPermission("GMC.use.creative") && signline2.equalsIgnoreCase("Creative") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
	    	   (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN)) {
	    	    player.setGameMode(GameMode.CREATIVE);
	    	    plugin.hs.put(player.getName(), true);
	    	    if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Changed his GameMode to Creative.");
	    	    return;
	    	}
	    	
	    	if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
			   if (permissions.has(player, "GMC.use.survival") && signline.contains("[GameMode]") && signline2.equalsIgnoreCase("Survival") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
			       (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN)) {
			   	    player.setGameMode(GameMode.SURVIVAL);
			   	    // False marks survival, so the next toggle click sends this player to
			   	    // creative.
			   	    plugin.hs.put(player.getName(), false);
			   	    if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Changed his GameMode to Survival.");
			   	    return;
			   	  }
			 }
	    	
	    	if (signline.contains("[GameMode]") && player.hasPermission("GMC.use.survival") && signline2.equalsIgnoreCase("Survival") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
	 	    	   (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN)) {
	 	    	    player.setGameMode(GameMode.SURVIVAL);
	 	    	    plugin.hs.put(player.getName(), false);
	 	    	   if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Changed his GameMode to Survival.");
	 	    	    return;
	 	    	}
	    	
	    	if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
			   // The "Toggle Sign" entry must be the Boolean true; a string such as "true" does
			   // not equal it, and the sign then does nothing.
			   if (permissions.has(player, "GMC.use.toggle") && signline.contains("[GameMode]") && plugin.config.getAll().get("Toggle Sign").equals(true)) {
					if (sign.getLine(1).equalsIgnoreCase("Toggle") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
				    (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST)) { 
					// The switch reads the stored mode, not the player's actual mode. For example,
					// a player who has just joined has false, so the first toggle gives CREATIVE
					// and the second gives SURVIVAL.
					if (plugin.hs.get(player.getName()).equals(true)){
					    	    	 player.setGameMode(GameMode.SURVIVAL);
					    	    	 plugin.hs.put(player.getName(), false);
					    	    	 if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Toggled his GameMode.");
					    	    	 return;
					} else {
			     player.setGameMode(GameMode.CREATIVE);
			     plugin.hs.put(player.getName(), true);
			     if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Toggled his GameMode.");
				 return;
					}
				  }
				 }
			}
	    	
	    	// Same toggle logic as above, for permission granted outside PermissionsEx.
	    	if (signline.contains("[GameMode]") && player.hasPermission("GMC.use.toggle") && plugin.config.getAll().get("Toggle Sign").equals(true)){
		       if (sign.getLine(1).equalsIgnoreCase("Toggle") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
			   (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST)) { 
		       if (plugin.hs.get(player.getName()).equals(true)){
		    	    	 player.setGameMode(GameMode.SURVIVAL);
		    	    	 plugin.hs.put(player.getName(), false);
		    	    	 if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Toggled his GameMode.");
		    	    	 return;
		       } else {
		     player.setGameMode(GameMode.CREATIVE);
	         plugin.hs.put(player.getName(), true);
	         if (player.isOp()) player.sendMessage(ChatColor.AQUA + player.getName() + ChatColor.YELLOW +" Toggled his GameMode.");
		 return;
		       }
		      }
		    }
	       }
	      }
	}
	   
	   @EventHandler(priority = EventPriority.NORMAL)
	   public void onPlayerJoin(PlayerJoinEvent event) {
		   Player player = event.getPlayer();
		   String name = player.getName();
		   // An entry already in hs, such as a mode loaded earlier or set in an earlier session,
		   // is kept; only unknown names start as survival (false).
		   if (plugin.hs.containsKey(name)) return;
		   plugin.hs.put(name, false);
	   }
}
