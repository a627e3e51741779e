/*
 * Bukkit plugin entry point that registers the sign and player listeners, keeps config.txt,
 * Worlds.txt and HData.datafile in its data folder, and handles the info, Creative, Survival and
 * GMC-Disable commands. The listeners and the commands share the hs map, which records for each
 * player name whether the plugin last put that player into creative (true) or survival (false).
 * onEnable loads HData into hs, and onDisable writes hs back before saving the config. For the
 * mode commands, PermissionsEx is asked first when that plugin is enabled, and Bukkit's
 * hasPermission is asked if that did not grant.
 */
package com.zenvivik.gamemodeChanger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GamemodeChanger extends JavaPlugin {
	   boolean usePME;
       private Logger log = Logger.getLogger("Minecraft");
       public File directory;
       public Configuration config;
       /**
        * Backing store for hs, holding one boolean property per player name.
        */
       public Configuration Hdata;
       public Configuration Worlds;
       public File cfg;
       private File hdata;
       public File world;
       /**
        * Maps a player name to true when this plugin last switched that player to creative, false
        * for survival; the listeners read and write it as plugin.hs.
        */
       HashMap<String, Boolean> hs = new HashMap<String, Boolean>();
	   
	// Plugin disable
	public void onDisable() {
		 logMessage("Disabled.");
		 // hs is copied into Hdata and saved before the config, so recorded modes survive a
		 // restart.
		 saveHashMap();
		 config.save();
	}
	
	// Plugin enable
	public void onEnable() {
		  PluginManager pm = getServer().getPluginManager();
		  logMessage("Enabled.");
		  // Each registration builds its own listener instance; the listeners keep no state of
		  // their own and all act on this plugin's hs and config.
		  pm.registerEvent(Event.Type.PLAYER_JOIN, new GamemodeChangerPlayerListener(this), Event.Priority.Normal, this);
		  pm.registerEvent(Event.Type.PLAYER_INTERACT, new GamemodeChangerPlayerListener(this), Event.Priority.Normal, this);
		  pm.registerEvent(Event.Type.SIGN_CHANGE, new GamemodeChangerSignListener(this), Event.Priority.Normal, this);
		  pm.registerEvent(Event.Type.PLAYER_TELEPORT, new GamemodeChangerPlayerListener(this), Event.Priority.Normal, this);
		  pm.registerEvent(Event.Type.PLAYER_QUIT, new GamemodeChangerPlayerListener(this), Event.Priority.Normal, this);
			   directory = this.getDataFolder();
			   cfg = new File(directory, "config.txt");
			   hdata = new File(directory, "HData.datafile");
			   world = new File(directory, "Worlds.txt");
			   // The Configuration objects are bound to their files before the files are created;
			   // the defaults below are written through them.
			   config = new Configuration(cfg);
			   Hdata = new Configuration(hdata);
			   Worlds = new Configuration(world);
	// Defaults in config.txt are written only when the data folder itself is missing, as on a
	// first run.
	if (!directory.exists())  //Basic Config
    {
		  directory.mkdirs();
		        if (!cfg.exists()) {
		           logMessage("Creating a config file");
		           try {
		             cfg.createNewFile();
		             // The listeners read these keys with getProperty(...).equals(true), so each
		             // one needs a boolean value.
		             config.setHeader("#False == No, True == Yes.");
		             config.setProperty("Toggle Sign", true);
                     config.setProperty("Survival Mode Actived When Moveing A World", false);
                     config.setProperty("Creative Mode Actived When Moveing A World", false);
                     config.setProperty("Toggleing GameMode When Moveing A World", false);
		             config.save();
		             
		             logMessage("Config file created successfuly!");
		           } catch (IOException ex) {
		             logMessage("Error while creating the config file!");
		           }
		         }
		      }
    // Loading after the defaults are saved means the listeners see the values just written.
    config.load();
	// hs is filled from HData here, inside onEnable.
	loadHashMap();
       if(!hdata.exists())
            try { hdata.createNewFile();
              } catch (IOException e) {
              e.printStackTrace();
              }
       if (!world.exists()) {  //Worlds Configuration
	           logMessage("Creating a Worlds file");
	           try {
	             world.createNewFile();
	             Worlds.setHeader("#GamemodeChanger's Worlds Configuration File:",
	                              "#-------------------------------------------------------");
	             Worlds.setProperty(world.getName(), false);
	             Worlds.save();
	             
	             logMessage("Config file created successfuly!");
	           } catch (IOException ex) {
	             logMessage("Error while creating the worlds file!");
	           }
	         }
	}
	
	protected void logMessage(String msg){
	    PluginDescriptionFile pdFile = this.getDescription();
	    
	    log.info(pdFile.getName() + " " + pdFile.getVersion() + ": " + msg);
	  }
	
	@Override
	 public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
	{
	// Info screen. The admin usage line is shown only when PermissionsEx is enabled and either it
	// or Bukkit grants GMC.admin. Without PermissionsEx this branch sends the header lines and
	// then goes on to the other label checks, ending at return false.
	if((CommandLabel.equalsIgnoreCase("GameModeChanger")) && (sender instanceof Player))
	 {
	 Player player = (Player) sender;
	 player.sendMessage(ChatColor.GREEN + "GameModeChanger v0.7");
	 player.sendMessage("--------------------------");
	 player.sendMessage(ChatColor.GOLD + "GameModeChanger Plugin made by ExampleAuthor");
	 player.sendMessage(ChatColor.GOLD + "Plugin Version is 0.7");
	 player.sendMessage("--------------------------");
	 if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
			 PermissionManager permissions = PermissionsEx.getPermissionManager();
			 if (permissions.has(player, "GMC.admin") || player.hasPermission("GMC.admin"))
			 {
			 player.sendMessage(ChatColor.YELLOW + "/GamemodeChanger set [ConfigName] [Output],Not working yet!");
			 }
			 return true;	
	  }
	 }
	      if((CommandLabel.equalsIgnoreCase("Creative")) && (sender instanceof Player))
		  {          
		   Server server = Bukkit.getServer();
	       Player p = (Player) sender;
	       String player = p.getName();
		
		 // PermissionsEx is asked first; if it does not grant, the Bukkit check below can still
		 // grant, so either source is enough.
		 if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
			   if (permissions.has(p, "GMC.command.creative"))
			   {
			    p.setGameMode(GameMode.CREATIVE);
		        p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to creative.");
				server.broadcastMessage(ChatColor.AQUA + p.getName() + ChatColor.YELLOW + " Changed his GameMode to Creative.");
				// Recording true lets the toggle sign and the world-change toggle treat this
				// player as being in creative.
				hs.put(player, true);
				return true;
			  }
		 }
		  if (p.hasPermission("GMC.command.creative"))
		    {
		    p.setGameMode(GameMode.CREATIVE);
	        p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to creative.");
			server.broadcastMessage(ChatColor.AQUA + p.getName() + ChatColor.YELLOW + " Changed his GameMode to Creative.");
			hs.put(player, true);
			return true;
		    } else{
		    p.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
		    return true;
		  }
		    
	   }
	  // Same two-step permission check as the creative branch, but it sets SURVIVAL and records
	  // false in hs.
	  if((CommandLabel.equalsIgnoreCase("Survival")) && (sender instanceof Player))
		  {         
		   Server server = Bukkit.getServer();
	       Player p = (Player) sender;
	       String player = p.getName();
		
	    if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				 PermissionManager permissions = PermissionsEx.getPermissionManager();
			   if (permissions.has(p, "GMC.command.survival"))
			   {
			     p.setGameMode(GameMode.SURVIVAL);
		         p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to survival.");
				 server.broadcastMessage(ChatColor.AQUA + p.getName() + ChatColor.YELLOW + " Changed his GameMode to Survival.");
				 hs.put(player, false);
				 return true;
			   }	    
	  }
	  if (p.hasPermission("GMC.command.survival"))
	   {
	    p.setGameMode(GameMode.SURVIVAL);
        p.sendMessage(ChatColor.YELLOW + "GameModeChanger - Gamemode changed to survival.");
		server.broadcastMessage(ChatColor.AQUA + p.getName() + ChatColor.YELLOW + " Changed his GameMode to Survival.");
		hs.put(player, false);
		return true;
	   } else{
	    p.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
	    return true;
	  }
	 }
	  
	  // Unlike the mode commands, this one accepts any sender, including the console. Without
	  // GMC.disable, control reaches return false.
	  if (CommandLabel.equalsIgnoreCase("GMC-Disable")){
	        	if(sender.hasPermission("GMC.disable")){
	        		 PluginManager pm = getServer().getPluginManager();
	        	      // Disabling the plugin runs onDisable, so hs is saved before the
	        	      // confirmation is sent.
	        	      pm.disablePlugin(this);	       
	        		sender.sendMessage("GamemodeChanger is now Disabled");
	        		return true;
	     }
	  }
	 // Returning false makes Bukkit show the command's usage text.
	 return false; 
	}	 //End OnCommand
	  
	/**
	 * Each entry of hs overwrites the property of the same name, then the whole file is written;
	 * names that are only in Hdata are kept.
	 */
	public void saveHashMap(){
        	for( String s: hs.keySet() )
        		Hdata.setProperty(s, hs.get(s));
        	Hdata.save();
}
	/**
	 * Reads every top-level property back as a Boolean, so a player stored as true is restored
	 * into hs as true, meaning creative.
	 */
	public void loadHashMap(){
        	Hdata.load();
        	for(String s:Hdata.getAll().keySet())
		hs.put(s,(Boolean) Hdata.getProperty(s));
}
	  
}
