package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for the Bukkit server, which cannot be had here: it loads one plug-in jar or classes
 * folder, with its data in plugins/NAME/ under the given folder, and takes the console lines
 * that README.md lists. Everything it says goes out a line each, colour codes left out.
 */
public class Server {
	private final PrintStream out;
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
	private final PluginManager pluginManager = new PluginManager(this);
	private final CommandSender console = new CommandSender("console");
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Block> blocks = new ArrayList<Block>();
	private final JavaPlugin plugin;
	private PermissionManager permissions;

	public static void main(String[] args) throws Exception {
		new Server(new File(args[0]), new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public Server(File pluginFile, File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		console.setOp(true);
		plugin = pluginManager.loadPlugin(pluginFile, new File(folder, "plugins"));
		plugin.onLoad();
		pluginManager.enablePlugin(plugin);
	}

	/**
	 * Takes console lines until stop or the end of the input, which stops the server too.
	 */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;)
			if (!console(line)) return;
		console("stop");
	}

	/**
	 * Does what one console line says; false once it was stop.
	 */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (line.isBlank()) return true;
			if (words[0].equals("stop")) {
				pluginManager.disablePlugin(plugin);
				return false;
			}
			if (words[0].startsWith("/")) command(console, words, 0);
			else if (words.length > 1 && words[1].startsWith("/")) command(player(words[0]), words, 1);
			else if (words.length < 2) print("[console] Unknown console line: " + line);
			else {
				Player player = player(words[1]);
				switch (words[0]) {
				case "join" -> pluginManager.callEvent(new PlayerJoinEvent(player));
				case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(player));
				case "op" -> player.setOp(true);
				case "perm" -> player.addPermission(words[2]);
				case "pex" -> {
					if (permissions == null) permissions = new PermissionManager();
					permissions.add(player.getName(), words[2]);
				}
				case "sign" -> sign(player, words[2], words[3]);
				case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player, blocks.get(Integer.parseInt(words[2]) - 1), Action.RIGHT_CLICK_BLOCK));
				case "teleport" -> {
					Location to = new Location(worlds.stream().filter(w -> w.getName().equals(words[2])).findFirst().orElseThrow());
					pluginManager.callEvent(new PlayerTeleportEvent(player, player.getLocation(), to));
					player.teleport(to);
				}
				default -> print("[console] Unknown console line: " + line);
				}
			}
		} catch (Exception e) {
			print("[console] Error: " + (e.getCause() != null ? e.getCause() : e));
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(worlds.get(0))));
	}

	/**
	 * Runs /LABEL ARGS... for the sender; a disabled plug-in has no commands.
	 */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = plugin.isEnabled() ? plugin.getCommand(label) : null;
		if (command == null) sender.sendMessage("Unknown command: " + label);
		else command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	/**
	 * The player places a new sign and writes its first two lines.
	 */
	private void sign(Player player, String line0, String line1) throws ReflectiveOperationException {
		Block block = new Block(Material.SIGN_POST);
		blocks.add(block);
		SignChangeEvent event = new SignChangeEvent(block, player, new String[] { line0, line1, "", "" });
		pluginManager.callEvent(event);
		if (block.getType() != Material.SIGN_POST) {
			print("sign " + blocks.size() + " broke");
			return;
		}
		block.setState(new Sign(event.getLines()));
		print("sign " + blocks.size() + ": " + String.join(" | ", event.getLines()));
	}

	public void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * A fixed list of three; Bukkit's lists whichever worlds are loaded.
	 */
	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Only printed; Bukkit's sends it to the players and returns how many got it.
	 */
	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	/**
	 * PermissionsEx, null until a pex line has turned it on.
	 */
	public PermissionManager getPermissions() {
		return permissions;
	}
}
