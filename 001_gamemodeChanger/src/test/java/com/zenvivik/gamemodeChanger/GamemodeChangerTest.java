/*
 * Tests the plug-in by starting a Server on the compiled classes in target/classes, feeding it
 * console lines, and checking the lines it prints and the files it writes under
 * plugins/GamemodeChanger in a temporary folder. Within a test, one server is created at the first
 * console call and keeps running. All its output goes into a single buffer, so each returned
 * string also contains every earlier line. Only the stop test disables the plug-in; the update
 * test builds GamemodeChangerUpdater directly against feed files it writes itself.
 */
package com.zenvivik.gamemodeChanger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the later version, run on the stand-in server as its plugin.yml joins it.
 */
class GamemodeChangerTest {
	@TempDir
	File dir;
	/**
	 * Accumulates everything the server prints for the whole test, because console returns all of
	 * it and not just the latest lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/**
	 * Feeds console lines to the server, started on this part's classes at the first call, and
	 * returns all it has said.
	 */
	private String console(String... lines) throws Exception {
		// The Server constructor loads and enables the plug-in, so even a call with no lines
		// produces the first-load files.
		if (server == null) server = new Server(new File("target/classes"), dir, new PrintStream(out, true));
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	private String data(String name) throws Exception {
		return Files.readString(dir.toPath().resolve("plugins/GamemodeChanger/" + name));
	}

	private static void assertSays(String out, String... lines) {
		// The lines must appear consecutively, each ending with a newline; on failure the whole
		// output is shown.
		assertTrue(out.contains(String.join("\n", lines) + "\n"), out);
	}

	private static List<String> modes(String out) {
		// Keeps, in order, only the lines printed when a player named Alex has setGameMode called.
		return out.lines().filter(line -> line.startsWith("Alex is now")).toList();
	}

	@Test
	void firstLoadWritesTheDefaultFiles() throws Exception {
		console();
		// A fresh plug-in folder gets the Toggle Sign default, an empty mode file and one false
		// entry for each of the server's three worlds.
		assertEquals("Toggle Sign: true\n", data("config.yml"));
		assertEquals("", data("HData.DF"));
		assertEquals("world: false\nworld_nether: false\nworld_the_end: false\n", data("Worlds.yml"));
	}

	@Test
	void creativeAndSurvivalCommands() throws Exception {
		// Bob has no permissions and is not an operator. The console calls /Creative with no
		// arguments. The pex line turns PermissionsEx on before Cid joins.
		String out = console("join Alex", "perm Alex GMC.command.creative", "perm Alex GMC.command.survival", "Alex /Creative", "Alex /Survival",
				"join Bob", "Bob /Survival", "/Creative", "pex Cid GMC.command.*", "join Cid", "Cid /Creative Bob");
		assertSays(out, "Alex is now CREATIVE", "[Alex] GameModeChanger - Gamemode changed to creative.",
				"Alex is now SURVIVAL", "[Alex] GameModeChanger - Gamemode changed to survival.");
		assertSays(out, "[Bob] You dont have permissions to use this command.");
		// A command that returns false makes the server send its usage with the label filled in,
		// which is the only output the console is expected to get here.
		assertSays(out, "[console] /Creative - puts you in creative mode");
		// With a player argument, the expected result is the usage line followed by Cid's own mode
		// change.
		assertSays(out, "[Cid] Usage: /Creative <Player> | /Survival <Player>", "Cid is now CREATIVE");
	}

	@Test
	void reloadSavesTheModesAndEnablesAgain() throws Exception {
		// Without GMC.reload, Alex gets the usage line; after "op Alex", every permission check
		// passes.
		assertSays(console("join Alex", "Alex /GMC-reload"), "[Alex] /GMC-reload - saves the modes and reloads GamemodeChanger (needs GMC.reload)");
		String out = console("op Alex", "Alex /Creative", "sign Alex [GameMode] Toggle", "Alex /GMC-reload");
		assertSays(out, "[Alex] GMC was reloaded.");
		// The reload wrote Alex's creative mode, set by /Creative, to the mode file.
		assertEquals("Alex: true\n", data("HData.DF"));
		// The returned buffer still holds the CREATIVE from /Creative; after it, the reloaded true
		// flips to SURVIVAL on the first toggle click and back to CREATIVE on the second.
		assertEquals(List.of("Alex is now CREATIVE", "Alex is now SURVIVAL", "Alex is now CREATIVE"), modes(console("click Alex 1", "click Alex 1")));
	}

	@Test
	void gamemodeChangerCommandShowsItsUsage() throws Exception {
		assertSays(console("join Alex", "Alex /GamemodeChanger"), "[Alex] GamemodeChanger 0.8: /Creative, /Survival, and /GMC-reload to reload the plug-in");
	}

	@Test
	void signsAreRestyledOrBroken() throws Exception {
		// The lowercase first sign is expected back as "[GameMode]" and "Creative"; Bob is not an
		// operator, so his sign is broken and the server prints "broke" for it.
		String out = console("op Alex", "sign Alex [gamemode] creative", "sign Alex [GameMode] Survival", "sign Alex [GameMode] Toggle", "sign Bob [GameMode] Toggle");
		assertSays(out, "[Alex] GameModeChanger - Creative sign was successfuly created!", "sign 1: [GameMode] | Creative |  | ");
		assertSays(out, "sign 2: [GameMode] | Survival |  | ");
		assertSays(out, "sign 3: [GameMode] | Toggle |  | ");
		assertSays(out, "[Bob] You don't have permissions to create this kind of sign!", "sign 4 broke");
	}

	@Test
	void signsChangeTheModeOfAPermittedPlayer() throws Exception {
		// Bob clicks sign 1 without permission, so nothing happens. Alex's clicks on sign 1 and
		// sign 2 give CREATIVE and SURVIVAL. After that the stored value is false, so the two
		// clicks on the toggle sign give CREATIVE and then SURVIVAL.
		String out = console("join Alex", "op Alex", "sign Alex [GameMode] Creative", "sign Alex [GameMode] Survival", "sign Alex [GameMode] Toggle",
				"join Bob", "click Bob 1", "click Alex 1", "click Alex 2", "click Alex 3", "click Alex 3");
		assertEquals(List.of("Alex is now CREATIVE", "Alex is now SURVIVAL", "Alex is now CREATIVE", "Alex is now SURVIVAL"), modes(out));
		assertFalse(out.contains("Bob is now"), out);
	}

	@Test
	void stopSavesEachPlayersMode() throws Exception {
		// The stop line disables the plug-in, and that is when each joined player's mode is
		// written.
		console("join Alex", "op Alex", "Alex /Creative", "join Bob", "stop");
		String saved = data("HData.DF");
		assertTrue(saved.contains("Alex: true") && saved.contains("Bob: false"), saved);
	}

	@Test
	void updateCheckReadsTheFirstItemOfTheFeed() throws Exception {
		// The lines are empty, so this only starts the server, which makes the enabled plug-in
		// instance available.
		console();
		GamemodeChanger plugin = (GamemodeChanger) server.getPluginManager().getPlugin("GamemodeChanger");
		Path feed = dir.toPath().resolve("files.rss");
		// Two items are written so the test shows that only the first is read: the title
		// "GamemodeChanger 0.9" yields "0.9", the text after its last space.
		String rss = "<rss><channel><title>GamemodeChanger</title><item><title>GamemodeChanger %s</title><link>https://example.org/%s</link></item>"
				+ "<item><title>GamemodeChanger 0.1</title><link>https://example.org/0.1</link></item></channel></rss>";
		Files.writeString(feed, rss.formatted("0.9", "0.9"));
		GamemodeChangerUpdater newer = new GamemodeChangerUpdater(plugin, feed.toUri().toString());
		assertTrue(newer.updateNeeded());
		assertEquals("0.9", newer.getVersion());
		assertEquals("https://example.org/0.9", newer.getLink());
		Files.writeString(feed, rss.formatted("0.8", "0.8"));
		// 0.8 is the version the usage test expects the plug-in to report, so a feed offering 0.8
		// needs no update.
		assertFalse(new GamemodeChangerUpdater(plugin, feed.toUri().toString()).updateNeeded());
		// A missing feed file makes the constructor's read fail; the version stays null, so no
		// update is reported.
		assertFalse(new GamemodeChangerUpdater(plugin, dir.toPath().resolve("missing.rss").toUri().toString()).updateNeeded());
	}
}
