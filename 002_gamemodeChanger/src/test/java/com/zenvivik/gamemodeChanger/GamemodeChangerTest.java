/*
 * Tests the plug-in by starting a fresh Server for each run on target/classes, feeding it console
 * lines and checking its output and data files. Each run ends its input with an implicit stop, so
 * the plug-in is disabled and saves every time. Runs within one test share the same temporary
 * folder, so a later run starts from the config and saved modes that an earlier run left behind.
 * Output is collected separately for each run.
 */
package com.zenvivik.gamemodeChanger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of version 0.7, run on the stand-in server as its plugin.yml joins it.
 */
class GamemodeChangerTest {
	@TempDir
	File dir;

	/**
	 * Starts the server on this part's classes, feeds it the console lines, stops it and returns
	 * what it said.
	 */
	private String run(String... lines) throws Exception {
		// A new buffer for each run, so a run's result holds only its own lines.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Server.run sends "stop" once the input is used up, which disables the plug-in and saves
		// the modes.
		new Server(new File("target/classes"), dir, new PrintStream(out, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	private Path data(String name) {
		return dir.toPath().resolve("plugins/GamemodeChanger/" + name);
	}

	private static void assertSays(String out, String... lines) {
		assertTrue(out.contains(String.join("\n", lines) + "\n"), out);
	}

	private static List<String> modes(String out) {
		return out.lines().filter(line -> line.startsWith("Alex is now")).toList();
	}

	@Test
	void firstStartWritesTheDefaultFiles() throws Exception {
		run();
		// Default config contents on a first start: four keys plus a leading comment line, with
		// only Toggle Sign true.
		assertEquals("#False == No, True == Yes.\nToggle Sign: true\nSurvival Mode Actived When Moveing A World: false\n"
				+ "Creative Mode Actived When Moveing A World: false\nToggleing GameMode When Moveing A World: false\n", Files.readString(data("config.txt")));
		assertTrue(Files.exists(data("HData.datafile")));
		assertTrue(Files.readString(data("Worlds.txt")).startsWith("#GamemodeChanger's Worlds Configuration File:\n#---"));
	}

	@Test
	void creativeAndSurvivalCommands() throws Exception {
		// Alex has only the creative node, Bob has nothing, and Cid's survival node comes from
		// PermissionsEx, which the pex line turns on.
		String out = run("join Alex", "perm Alex GMC.command.creative", "Alex /Creative", "join Bob", "Bob /Survival",
				"pex Cid GMC.command.survival", "join Cid", "Cid /Survival");
		assertSays(out, "Alex is now CREATIVE", "[Alex] GameModeChanger - Gamemode changed to creative.", "[broadcast] Alex Changed his GameMode to Creative.");
		assertSays(out, "[Bob] You dont have permissions to use this command.");
		assertSays(out, "Cid is now SURVIVAL", "[Cid] GameModeChanger - Gamemode changed to survival.", "[broadcast] Cid Changed his GameMode to Survival.");
	}

	@Test
	void infoCommandShowsTheAdminLineWithPermissionsEx() throws Exception {
		// The first /GameModeChanger is run before Alex has GMC.admin and the second after, so
		// exactly one admin line is expected, from the second call.
		String out = run("join Alex", "Alex /GameModeChanger", "pex Alex GMC.admin", "Alex /GameModeChanger");
		assertSays(out, "[Alex] GameModeChanger v0.7", "[Alex] --------------------------",
				"[Alex] GameModeChanger Plugin made by ExampleAuthor", "[Alex] Plugin Version is 0.7", "[Alex] --------------------------");
		assertEquals(1, out.lines().filter(line -> line.equals("[Alex] /GamemodeChanger set [ConfigName] [Output],Not working yet!")).count(), out);
	}

	@Test
	void disableCommandSavesTheModes() throws Exception {
		// Bob lacks GMC.disable and gets the usage line. After Alex disables the plug-in, the
		// server finds no commands, so /Survival is unknown.
		String out = run("join Bob", "Bob /GMC-Disable", "join Alex", "op Alex", "Alex /Creative", "Alex /GMC-Disable", "Alex /Survival");
		assertSays(out, "[Bob] /GMC-Disable - disables GamemodeChanger (needs GMC.disable)");
		assertSays(out, "[Alex] GamemodeChanger is now Disabled", "[Alex] Unknown command: Survival");
		// Disabling saved Alex's creative mode as true.
		assertTrue(Files.readString(data("HData.datafile")).contains("Alex: true"));
		// A second run in the same folder checks that the console can disable the plug-in as well.
		assertSays(run("/GMC-Disable", "/Creative"), "[console] GamemodeChanger is now Disabled", "[console] Unknown command: Creative");
	}

	@Test
	void signsAreRestyledOrBlanked() throws Exception {
		String out = run("op Alex", "sign Alex [gamemode] creative", "sign Alex [GameMode] Survival", "sign Alex [GameMode] Toggle", "sign Bob [GameMode] Toggle");
		assertSays(out, "[Alex] GameModeChanger - Creative sign was successfuly created!", "sign 1: [GameMode] | Creative |  | ");
		assertSays(out, "sign 2: [GameMode] | Survival |  | ");
		assertSays(out, "sign 3: [GameMode] | Toggle |  | ");
		// The refused sign stays in place but its lines are rewritten instead of being broken.
		assertSays(out, "[Bob] You don't have permissions to create this kind of sign!", "sign 4: ? |  |  | ");
	}

	@Test
	void signsChangeTheModeOfAPermittedPlayer() throws Exception {
		String out = run("join Alex", "op Alex", "sign Alex [GameMode] Creative", "sign Alex [GameMode] Survival", "sign Alex [GameMode] Toggle",
				"join Bob", "click Bob 1", "click Alex 1", "click Alex 2", "click Alex 3", "click Alex 3");
		// Toggle Sign is on by default. Sign 2 leaves false stored, so the toggle clicks give
		// CREATIVE and then SURVIVAL; Bob, lacking permission, gets no change.
		assertEquals(List.of("Alex is now CREATIVE", "Alex is now SURVIVAL", "Alex is now CREATIVE", "Alex is now SURVIVAL"), modes(out));
		assertTrue(!out.contains("Bob is now"), out);
		// Turning Toggle Sign off in the file takes effect at the next run's start, where the same
		// toggle click is expected to change nothing.
		Files.writeString(data("config.txt"), Files.readString(data("config.txt")).replace("Toggle Sign: true", "Toggle Sign: false"));
		assertEquals(List.of(), modes(run("join Alex", "op Alex", "sign Alex [GameMode] Toggle", "click Alex 1")));
	}

	@Test
	void eachWorldChangeKey() throws Exception {
		run();
		String defaults = Files.readString(data("config.txt"));
		// Each row is a key to enable alone, then the mode expected after moving to world_nether
		// and after moving back to world.
		String[][] cases = { { "Toggleing GameMode When Moveing A World", "CREATIVE", "SURVIVAL" },
				{ "Survival Mode Actived When Moveing A World", "SURVIVAL", "SURVIVAL" },
				{ "Creative Mode Actived When Moveing A World", "CREATIVE", "CREATIVE" } };
		for (String[] setting : cases) {
			// Every pass starts from the default config with just one key set to true, so the keys
			// never combine.
			Files.writeString(data("config.txt"), defaults.replace(setting[0] + ": false", setting[0] + ": true"));
			// Players start in "world", so the first teleport, to the same world, is expected to
			// give no mode line; only the next two moves count.
			String out = run("join Alex", "teleport Alex world", "teleport Alex world_nether", "teleport Alex world");
			assertEquals(List.of("Alex is now " + setting[1], "Alex is now " + setting[2]), modes(out), setting[0]);
		}
	}

	@Test
	void modesAreSavedAtStopAndLoadedAtStart() throws Exception {
		run("join Alex", "op Alex", "Alex /Creative", "join Bob");
		// The first run's implicit stop saved both players: Alex as creative and Bob, who only
		// joined, as survival.
		String saved = Files.readString(data("HData.datafile"));
		assertTrue(saved.contains("Alex: true") && saved.contains("Bob: false"), saved);
		// The second run loads Alex's saved true, so a single toggle click gives SURVIVAL.
		assertEquals(List.of("Alex is now SURVIVAL"), modes(run("join Alex", "op Alex", "sign Alex [GameMode] Toggle", "click Alex 1")));
	}
}
