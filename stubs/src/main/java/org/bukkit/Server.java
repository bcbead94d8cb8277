// Stand-in for the Bukkit API, not the real server: what a plug-in reaches through getServer().
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() { return pluginManager; }
}
