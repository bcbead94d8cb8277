// Stand-in for the Bukkit API, not the real server: the base of a plug-in, handed its server by the host.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private Server server;

	public void setServer(Server server) { this.server = server; }
	public Server getServer() { return server; }
	public void onEnable() {}
	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
