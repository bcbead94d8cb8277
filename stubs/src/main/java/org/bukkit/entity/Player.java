// Stand-in for the Bukkit API, not the real server: a player who keeps the messages sent to them.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location;
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public Location getLocation() { return location.clone(); }
	public void teleport(Location location) { this.location = location; }
	public List<String> getMessages() { return messages; }

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}
}
