// Stand-in server console, not the real server: loads the plug-in that plugin.yml names and feeds it
// the lines typed on standard input, as a player (with a leading slash) or as the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole {
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(ServerConsole.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setServer(new Server());
		plugin.onEnable();
		World world = new World();
		Map<String, Player> players = new LinkedHashMap<>();
		Function<String, Player> newPlayer = name -> new Player(name, new Location(world, 0, 64, 0));
		Player player = players.computeIfAbsent("Steve", newPlayer);
		CommandSender console = message -> System.out.println("console: " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			boolean typedByPlayer = line.startsWith("/");
			String[] words = (typedByPlayer ? line.substring(1) : line).trim().split(" +");
			if (typedByPlayer) {
				dispatch(plugin, commands, player, words);
			} else if (words[0].equals("join")) {
				player = players.computeIfAbsent(words[1], newPlayer);
			} else if (words[0].equals("tp")) {
				player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			} else if (words[0].equals("setblock")) {
				String[] block = words[4].split(":");
				Block at = new Block(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				at.setTypeId(Integer.parseInt(block[0]));
				at.setData(Byte.parseByte(block.length > 1 ? block[1] : "0"));
			} else if (words[0].equals("blocks")) {
				System.out.print(world);
			} else if (!words[0].isEmpty()) {
				dispatch(plugin, commands, console, words);
			}
			for (Player each : players.values()) {
				each.getMessages().forEach(message -> System.out.println(each.getName() + ": " + message));
				each.getMessages().clear();
			}
		}
		plugin.onDisable();
	}

	private static void dispatch(JavaPlugin plugin, Map<?, ?> commands, CommandSender sender, String[] words) {
		// Only plugin.yml command names match here; Bukkit also accepts their aliases.
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			// The return value is ignored; Bukkit sends the command's usage from plugin.yml when
			// onCommand returns false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while performing this command");
			e.printStackTrace();
		}
	}
}
