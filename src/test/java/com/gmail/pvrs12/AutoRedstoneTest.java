/*
 * Tests that drive the AutoRedstone plug-in through the stub Bukkit classes. Each test starts a
 * fresh plug-in on an empty world, types /ar commands as a player, and checks block "id:data"
 * pairs or the last message that player got. JUnit makes a new instance for each test, so the
 * world and players start fresh each time. The properties file on disk is the one state shared
 * between tests, which is why it is deleted before each one.
 */
package com.gmail.pvrs12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class AutoRedstoneTest { // runs in target/, where the plug-in reads and writes AutoRedstone.properties

	private final File properties = new File("AutoRedstone.properties");
	private final World world = new World();
	private final Player steve = new Player("Steve", new Location(world, 0, 64, 0));
	private AutoRedstone plugin;

	@Before
	public void deleteProperties() {
		// Without this, a file written by an earlier test would be loaded instead of the defaults;
		// a missing file only makes delete return false.
		properties.delete();
	}

	/**
	 * Null writes no file, so the plug-in writes its own defaults; other text is written first so
	 * onEnable loads it. Call this before ar or place, since they use plugin.
	 */
	private void enable(String propertiesText) throws IOException {
		if (propertiesText != null) {
			Files.writeString(properties.toPath(), propertiesText);
		}
		plugin = new AutoRedstone();
		plugin.setServer(new Server());
		plugin.onEnable();
	}

	private String ar(Player player, String args) { // answers the last message the player got
		// An empty string gives a zero-length array, because "".split(" ") would give [""]. The
		// message list is never cleared, so a command that sends nothing returns an earlier
		// message.
		plugin.onCommand(player, new Command("ar"), "ar", args.isEmpty() ? new String[0] : args.split(" "));
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/**
	 * Both points come from where the player stands, so the player is teleported before first and
	 * second; the place reply is returned.
	 */
	private String place(Player player, int x1, int y1, int z1, int x2, int y2, int z2) {
		player.teleport(new Location(world, x1, y1, z1));
		ar(player, "first");
		player.teleport(new Location(world, x2, y2, z2));
		ar(player, "second");
		return ar(player, "place");
	}

	private String block(int x, int y, int z) {
		Location at = new Location(world, x, y, z);
		// Air reads "0:0", since the stub world keeps no data for air.
		return at.getBlock().getTypeId() + ":" + at.getBlock().getData();
	}

	@Test
	public void writesAndLoadsTheDefaultProperties() throws IOException {
		enable(null);
		String text = Files.readString(properties.toPath());
		assertTrue(text.contains("\n$35:0\n") && text.contains("\n55\n"));
		place(steve, 0, 64, 0, 5, 64, 0);
		// The base block sits one below the path height: y 63 under a wire at y 64.
		assertEquals("35:0", block(2, 63, 0));
	}

	@Test
	public void placesTheBaseBlockThePropertiesName() throws IOException {
		enable("# base\n$5:2\n55\n");
		place(steve, 0, 64, 0, 5, 64, 0);
		assertEquals("5:2", block(2, 63, 0));
	}

	@Test
	public void answersTheConsoleNoArgumentsAndUnknownArguments() throws IOException {
		enable(null);
		List<String> console = new ArrayList<String>();
		// The stub CommandSender has one method, so console::add is a sender that is not a Player.
		plugin.onCommand(console::add, new Command("ar"), "ar", new String[0]);
		assertEquals(List.of("Silly console these commands are for players!"), console);
		// The help has several lines; only the last one sent is checked.
		assertEquals("     place - places a line of redstone if possible", ar(steve, ""));
		assertEquals("Invalid command for /ar", ar(steve, "fly"));
	}

	@Test
	public void placesRedstoneWithRepeatersEveryFifteenBlocks() throws IOException {
		enable(null);
		assertEquals("Pathing failed, did you set both points?", ar(steve, "place"));
		// The start corner turns at x 0, where the z leg has repeater data 2 and the x leg data 1;
		// the end point itself stays air.
		assertEquals("Pathing successful", place(steve, 0, 64, 0, 20, 64, 2));
		assertEquals("93:1", block(19, 64, 2));
		assertEquals("55:0", block(18, 64, 2));
		assertEquals("93:1", block(5, 64, 2));
		assertEquals("55:0", block(0, 64, 2));
		assertEquals("93:2", block(0, 64, 1));
		assertEquals("55:0", block(0, 64, 0));
		assertEquals("35:0", block(10, 63, 2));
		assertEquals("0:0", block(20, 64, 2));
	}

	@Test
	public void turnsTheCornerByTheRouting() throws IOException {
		enable(null);
		assertEquals("Set routing to North-South primary", ar(steve, "NS"));
		place(steve, 0, 64, 0, 5, 64, 3);
		// An undo between the runs lets the second placement start on an empty world.
		assertEquals("55:0 0:0", block(5, 64, 0) + " " + block(0, 64, 3));
		ar(steve, "undo");
		assertEquals("Set routing to East-West primary", ar(steve, "EW"));
		place(steve, 0, 64, 0, 5, 64, 3);
		assertEquals("0:0 55:0", block(5, 64, 0) + " " + block(0, 64, 3));
	}

	@Test
	public void climbsByRungsWhereTheHeightsDiffer() throws IOException {
		enable(null);
		place(steve, 0, 64, 0, 3, 70, 2);
		assertEquals("55:0", block(0, 70, 0));
		assertEquals("55:0", block(0, 69, -1));
		assertEquals("55:0", block(1, 68, -1));
		assertEquals("55:0", block(1, 67, 0));
		assertEquals("55:0", block(0, 66, 0));
		assertEquals("35:0", block(0, 65, 0));
		assertEquals("55:0", block(0, 62, 0));
		String wire = world.toString();
		ar(steve, "undo");
		ar(steve, "place");
		// Undo keeps the stored points, so a second place must rebuild exactly the same world.
		assertEquals(wire, world.toString());
	}

	@Test
	public void inclinesUpAndDownAndTurnsOff() throws IOException {
		enable(null);
		assertEquals("Too few arguments for /ar inc", ar(steve, "inc"));
		ar(steve, "inc up");
		place(steve, 0, 64, 0, 5, 64, 0);
		// With inc up the wire climbs one block per step from x 2: y = 64 + (x - 2), so x 3 gives
		// 65 and x 5 gives 67.
		assertEquals("93:1 55:0 55:0 55:0", block(1, 64, 0) + " " + block(2, 64, 0) + " " + block(3, 65, 0) + " " + block(5, 67, 0));
		ar(steve, "undo");
		ar(steve, "inc down");
		place(steve, 0, 64, 0, 5, 64, 0);
		// Down mirrors it: x 3 gives 63 and x 5 gives 61.
		assertEquals("55:0 55:0", block(3, 63, 0) + " " + block(5, 61, 0));
		ar(steve, "undo");
		assertEquals("type /ar inc up or /ar inc down to turn on again", ar(steve, "inc off"));
		place(steve, 0, 64, 0, 5, 64, 0);
		assertEquals("93:1 55:0", block(4, 64, 0) + " " + block(1, 64, 0));
	}

	@Test
	public void busesSeveralWiresAndGoesBackToSingle() throws IOException {
		enable(null);
		assertEquals("Too few arguments for /ar bus", ar(steve, "bus 2"));
		assertEquals("The passed argument for /ar busLines could not be parsed", ar(steve, "bus x 3"));
		assertEquals("Mode is now set to busing with 2 lines set 3 blocks apart", ar(steve, "bus 2 3"));
		place(steve, 0, 64, 0, 6, 64, 4);
		assertEquals("93:1 93:1", block(5, 64, 4) + " " + block(5, 64, 1));
		ar(steve, "undo");
		// An empty world shows that one undo removed both bus lines together.
		assertEquals("", world.toString());
		ar(steve, "NS");
		place(steve, 0, 64, 0, -6, 64, 12);
		assertEquals("55:0 55:0 55:0", block(-3, 64, 5) + " " + block(0, 64, 3) + " " + block(3, 64, 3));
		ar(steve, "undo");
		ar(steve, "EW");
		assertEquals("Mode is now set to single wire", ar(steve, "single"));
		place(steve, 0, 64, 0, 6, 64, 4);
		// After single, the second line at z 1 stays air.
		assertEquals("93:1 0:0", block(5, 64, 4) + " " + block(5, 64, 1));
	}

	@Test
	public void undoesAndRedoesExactly() throws IOException {
		enable(null);
		assertEquals("Nothing to undo", ar(steve, "undo"));
		// A block under the path checks that undo puts it back rather than leaving air.
		new Location(world, 2, 63, 3).getBlock().setTypeId(1);
		String before = world.toString();
		place(steve, 0, 64, 0, 3, 70, 2);
		String after = world.toString();
		ar(steve, "undo");
		assertEquals(before, world.toString());
		ar(steve, "redo");
		assertEquals(after, world.toString());
		// Redo moved the only move back onto the undo history, so nothing is left to redo.
		assertEquals("Nothing to redo", ar(steve, "redo"));
		ar(steve, "undo");
		place(steve, 0, 64, 0, 5, 64, 0);
		// A fresh placement clears the redo history.
		assertEquals("Nothing to redo", ar(steve, "redo"));
	}

	@Test
	public void keepsEachPlayersOwnSettingsPointsAndHistory() throws IOException {
		enable(null);
		Player alex = new Player("Alex", new Location(world, 0, 64, 0));
		ar(steve, "NS");
		place(steve, 0, 64, 0, 5, 64, 3);
		String wire = world.toString();
		ar(alex, "place");
		ar(alex, "undo");
		// Alex has his own points and history, so his place and undo fail and leave Steve's wire
		// alone.
		assertEquals(List.of("Pathing failed, did you set both points?", "Nothing to undo"), alex.getMessages());
		assertEquals(wire, world.toString());
		place(alex, 0, 64, 10, 5, 64, 13);
		// Alex keeps the default routing, so his z leg runs at x 0, unlike Steve's NS run.
		assertEquals("55:0", block(0, 64, 13));
	}

	@Test
	public void leavesAProtectedBlockAndTellsWhere() throws IOException {
		// A third properties line lists an id the plug-in must not remove.
		enable("$35:0\n55\n7\n");
		new Location(world, 2, 64, 0).getBlock().setTypeId(7);
		place(steve, 0, 64, 0, 5, 64, 0);
		assertEquals("7:0", block(2, 64, 0));
		assertTrue(steve.getMessages().contains("Auto Redstone has hit 7 it is listed to not be removed, skipping it until my lazy programmer updates me to find a way around it. The coordinates are X=2     Y=64     Z=0"));
	}
}
