// Stand-in for the Bukkit server, and the host example that starts one plug-in under it; no Minecraft
// server runs. Its main enables the permission plug-ins and the plug-in whose plugin.yml is on the class
// path, then runs ticks, dispatches console lines as commands and prints the tab list.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Server {
	public final PrintStream out;
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender("Console", true);
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long tick;
	private JavaPlugin plugin;
	private Map<String, Map<String, List<String>>> commands;

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Runs the task after the delay, then every period ticks if not 0, while its plug-in is enabled. */
	public void schedule(Runnable task, Plugin plugin, long delay, long period) {
		tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(() -> {
			if (plugin.isEnabled()) {
				task.run();
				if (period > 0) {
					schedule(task, plugin, period, period);
				}
			}
		});
	}

	/** Enables the permission plug-ins and joins the players (Name=prefix) given, then the plug-in of plugin.yml. */
	@SuppressWarnings("unchecked")
	public JavaPlugin start(String... args) throws ReflectiveOperationException {
		for (String arg : args) {
			if (arg.equals("PermissionsEx")) {
				enable(arg, new PermissionsEx());
			} else if (arg.equals("GroupManager")) {
				enable(arg, new GroupManager());
			} else {
				String[] player = arg.split("=", 2);
				String prefix = player.length > 1 ? player[1] : null;
				players.put(player[0], new Player(player[0]));
				PermissionsEx.prefixes.put(player[0], prefix);
				GroupManager.prefixes.put(player[0], prefix);
			}
		}
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, List<String>>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		enable((String) description.get("name"), plugin);
		return plugin;
	}

	private void enable(String name, JavaPlugin plugin) {
		plugin.init(this, new File(pluginsFolder, name));
		pluginManager.plugins.put(name, plugin);
		plugin.setEnabled(true);
	}

	/** Runs 40 ticks, then prints the tab list: the players by their team's name. */
	public void ticks() {
		for (int i = 0; i < 40; i++) {
			List<Runnable> due = tasks.remove(++tick);
			if (due != null) {
				due.forEach(Runnable::run);
			}
		}
		out.println("Tab list:");
		Scoreboard board = scoreboardManager.getMainScoreboard();
		players.values().stream().map(player -> {
			Team team = board.getEntryTeam(player.getName());
			return team == null ? "  - " + player.getName() : "  " + team.getName() + " " + team.getPrefix() + player.getName();
		}).sorted().forEach(out::println);
	}

	/** Runs a console line: a command as the console, or "Name: command" as that online player. */
	public void dispatch(String line) {
		CommandSender sender = console;
		int colon = line.indexOf(": ");
		if (colon > 0 && players.containsKey(line.substring(0, colon))) {
			sender = players.get(line.substring(0, colon));
			line = line.substring(colon + 2);
		}
		String[] words = line.trim().split(" +");
		String label = words[0].replaceFirst("^/", "").toLowerCase();
		for (var command : commands.entrySet()) {
			if (command.getKey().equals(label) || command.getValue().get("aliases").contains(label)) {
				if (plugin.isEnabled()) {
					plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
				} else {
					sender.sendMessage("The plug-in of /" + label + " is disabled.");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: /" + label);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.start(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.ticks();
			if (!line.isBlank()) {
				server.out.println("> " + line);
				server.dispatch(line);
			}
		}
		server.ticks();
	}
}
