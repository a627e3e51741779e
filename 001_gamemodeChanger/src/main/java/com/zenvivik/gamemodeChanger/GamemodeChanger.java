/*
 * Bukkit plugin entry point that keeps three data files in its folder and wires commands and
 * listeners to itself. onLoad creates config.yml, HData.DF and Worlds.yml behind configHandler
 * objects. onEnable then binds four commands to one command manager, registers the listeners, adds
 * missing worlds and checks a feed for updates. saveHashMap copies the player modes gathered in hs
 * into HData on disable and reload.
 */
package com.zenvivik.gamemodeChanger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GamemodeChanger extends JavaPlugin {
	
	private Logger log = Logger.getLogger("Minecraft");
	public File directory;
	public configHandler config;
	public configHandler Hdata;
	public configHandler Worlds;
	public configHandler Inventory;
	public File cfg;
	private File hdata;
	public File world;
	public File Inv;
	protected GamemodeChangerUpdater updateChecker;
	
	/**
	 * Built with the plugin object, before onLoad; the sign listener and command manager only
	 * store this reference at that point.
	 */
	private GamemodeChangerSignListener signListener = new GamemodeChangerSignListener(this);
	private GamemodeChangerPlayerListener playerListener = new GamemodeChangerPlayerListener(this);
	private GamemodeChangerCommandManager commandManager = new GamemodeChangerCommandManager(this);

	
	/**
	 * Maps a player name to a mode: true after /Creative, false after /Survival.
	 */
	HashMap<String, Boolean> hs = new HashMap<String, Boolean>();
	HashMap<String, Boolean> worlds = new HashMap<String, Boolean>();
	
	@Override
	public void onDisable() {
		saveHashMap();
	}

	
	@Override
	public void onEnable() {
		
		PluginManager pm = getServer().getPluginManager();
		// Each label must be declared in the plugin descriptor, since getCommand returns null for
		// an unknown command.
		getCommand("Creative").setExecutor(commandManager);
		getCommand("Survival").setExecutor(commandManager);
		getCommand("GamemodeChanger").setExecutor(commandManager);
		getCommand("GMC-reload").setExecutor(commandManager);
		pm.registerEvents(playerListener, this);
		pm.registerEvents(signListener, this);
		// Repeated on every enable so that worlds added since Worlds.yml was made still get an
		// entry.
		getWorldsToConfig();
				
		//Updater
		updateChecker = new GamemodeChangerUpdater(this, "http://dev.bukkit.org/server-mods/gamemodechanger-example/files.rss");
		if (updateChecker.updateNeeded())
		{
			log.info("A new version of GMC is available!");
			log.info("Version:" + updateChecker.getVersion());
			log.info("Get it from: " + updateChecker.getLink());
		}
	}
	
	@Override
	public void onLoad() {
		// createConfig goes first because it makes the data folder that the other two files are
		// created in.
		createConfig();
		createHData();
		createWorlds();
		logMessage("Created cfgs");
		
		
	}
	
	protected void logMessage(String msg)
	{
		PluginDescriptionFile pdFile = this.getDescription();
		log.info(pdFile.getName() + " " + pdFile.getVersion() + ": " + msg);
	}
	
	/**
	 * Saves the in-memory modes first, because the disable and enable that follow would otherwise
	 * drop changes made since the last save. The plugin manager unregisters the listeners on
	 * disable, so the enable registers them once again.
	 */
	public void reloadPlugin()
	{
		saveHashMap();
		getServer().getPluginManager().disablePlugin(this);
		getServer().getPluginManager().enablePlugin(this);
	}
	
	/**
	 * Entries in HData are only added or overwritten, never removed, so a stored player absent
	 * from hs keeps the earlier value.
	 */
	public void saveHashMap()
	{
		
		for (String s : hs.keySet()) 
		{
			Hdata.setProperty(s, hs.get(s));
		    
		}
		
	}
	
	public void createConfig() {
		this.directory = this.getDataFolder();
		this.cfg = new File(this.directory, "config.yml");
		config = new configHandler(cfg);
		// config.yml and its Toggle Sign default are written only when the data folder itself is
		// new.
		if (!this.directory.exists()) {
			this.directory.mkdirs();
			if (!cfg.exists() ) {
				try {
					this.cfg.createNewFile();
					config.setProperty("Toggle Sign", true);
				} catch (IOException ex) {
					System.out.println("Error - GMC");

				}

			}
		}
	}
	
	public void createHData() {
		this.directory = this.getDataFolder();
		this.hdata = new File(directory, "HData.DF");
		Hdata = new configHandler(hdata);
		if (!hdata.exists()) {
			try {
				hdata.createNewFile();
			} catch (IOException e) {
				System.out.println("Error - GMC");
			}

		}
	}
	
	public void createWorlds(){
		this.directory = this.getDataFolder();
		this.world = new File(directory, "Worlds.yml");
		Worlds = new configHandler(world);
		if (!world.exists()) {
			try {
				world.createNewFile();
				getWorldsToConfig();
			} catch (IOException ex) {
				System.out.println("Error - GMC");
			}

		}
	}
	
	public void getWorldsToConfig(){
		for(World w : this.getServer().getWorlds()){
			// Known worlds keep their stored value; new world names default to false.
			if(Worlds.getAll().containsKey(w.getName())) continue;
			Worlds.setProperty(w.getName(), false);
		}
	}
}
