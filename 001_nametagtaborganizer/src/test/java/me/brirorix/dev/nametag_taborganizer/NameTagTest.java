/*
 * Runs the NameTag plugin on the stub server in a fresh temporary folder and checks its console
 * answers, its config file and each player's team. Every test calls start, which builds a new
 * Server for Bukkit's static methods to reach. After that, run sends one command line at a time.
 */
package me.brirorix.dev.nametag_taborganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts NameTag as the host example does, with Alice in [Admin], Bob in [Member] and Carl in [Guest]. */
public class NameTagTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects all the server prints, in UTF-8 so § colour codes compare intact.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	private String start(String... firstArgs) throws Exception {
		out.reset();
		server = new Server(folder.getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8));
		List<String> args = new ArrayList<>(List.of(firstArgs));
		args.addAll(List.of("Alice=&4[Admin] ", "Bob=&7[Member] ", "Carl=&e[Guest] "));
		plugin = server.start(args.toArray(new String[0]));
		// The forty ticks let tasks the plugin schedules on enable run before teams are checked.
		server.ticks();
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Runs the line, returns what it answered, then runs the ticks that follow it. */
	private String run(String line) {
		out.reset();
		server.dispatch(line);
		String said = out.toString(StandardCharsets.UTF_8);
		// Ticking after the capture keeps the printed tab list out of the answer, while the
		// command's scheduled updates still happen.
		server.ticks();
		return said;
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("NameTag/config.yml");
	}

	private void assertTeam(String player, String priority, String prefix) {
		Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player);
		// The expected name is the priority plus 14 hex digits of the offline UUID, so priority
		// 'a' gives 15 characters and '0a' gives 16, the stub scoreboard's limit.
		assertEquals(priority + new Player(player).getUniqueId().toString().replace("-", "").substring(0, 14), team.getName());
		assertEquals(prefix, team.getPrefix());
	}

	@Test
	public void startFindsGroupManagerAndKeepsAGivenConfig() throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), "tag:\n  '&4[Admin] ': c\n");
		assertTrue(start("GroupManager", "Dan").contains("§bGroupManager §7found."));
		assertEquals("tag:\n  '&4[Admin] ': c\n", Files.readString(config()));
		// Dan has no prefix and Bob's is missing from the written config, so both get 'z' and an
		// empty prefix.
		assertTeam("Dan", "z", "");
		assertTeam("Alice", "c", "§4[Admin] ");
		assertTeam("Bob", "z", "");
	}

	@Test
	public void ordersTheTabListByPriorityUnderPermissionsEx() throws Exception {
		assertTrue(start("PermissionsEx").contains("§bPermissionsEx §7found."));
		assertTrue(Files.readString(config()).contains("'&7[Member] ': b"));
		assertTeam("Alice", "a", "§4[Admin] ");
		assertTeam("Bob", "b", "§7[Member] ");
		assertTeam("Carl", "z", "");
	}

	@Test
	public void reloadRereadsTheConfigFromDisk() throws Exception {
		start("PermissionsEx");
		Files.writeString(config(), "tag:\n  '&4[Admin] ': d\n");
		// The console sender holds every permission.
		assertEquals("[Console] §aNameTag [TabOrganizer] reloaded!\n", run("ntrl"));
		assertTeam("Alice", "d", "§4[Admin] ");
	}

	@Test
	public void configListsEachPrefixWithItsPriority() throws Exception {
		start("PermissionsEx");
		String said = run("nametagconfig");
		// Prefixes keep their & codes, set between §a and §b.
		assertTrue(said.contains("'§a&4[Admin] §b': '§aa§b'"));
		assertTrue(said.contains("'§a&7[Member] §b': '§ab§b'"));
	}

	@Test
	public void setWritesTheFirstTwoCharactersAndMovesThePlayer() throws Exception {
		start("GroupManager");
		// '{space}' stands for a trailing space, since lines are split on spaces; of '0ab' only
		// '0a' is kept.
		assertTrue(run("ntset &e[Guest]{space} 0ab").contains("with priority '§b0a§a' set!"));
		assertTeam("Carl", "0a", "§e[Guest] ");
		run("nametagset &9[Modérateur] m");
		// Read as UTF-8, the accented prefix must be stored as given.
		assertTrue(Files.readString(config(), StandardCharsets.UTF_8).contains("'&9[Modérateur]': m"));
		assertTrue(run("ntset 0a").startsWith("[Console] §cUsage: §7/ntset"));
	}

	@Test
	public void delRemovesThePrefix() throws Exception {
		start("PermissionsEx");
		assertTrue(run("ntdel &7[Member]{space}").contains("removed!"));
		assertFalse(Files.readString(config()).contains("Member"));
		// Without its prefix, Bob falls back to 'z' and no prefix.
		assertTeam("Bob", "z", "");
		assertTrue(run("nametagdel").startsWith("[Console] §cUsage: §7/ntdel"));
	}

	@Test
	public void bothOrNeitherPermissionPluginDisablesIt() throws Exception {
		assertTrue(start("PermissionsEx", "GroupManager").contains("please, use only one of them. Disabling."));
		assertFalse(plugin.isEnabled());
		assertTrue(start().contains("§7not found."));
		assertFalse(plugin.isEnabled());
		// The stub server answers a disabled plugin's commands itself, so nothing is listed.
		assertFalse(run("ntconfig").contains("Current configuration"));
	}

	@Test
	public void refusesSendersWithoutThePermission() throws Exception {
		start("PermissionsEx");
		for (String command : new String[] { "reload", "config", "set", "del" }) {
			// Bob is a Player, holding no permission; each refusal names its command's permission
			// and is the whole output.
			assertEquals("[Bob] §cYou need §anametag." + command + " §cpermission to perform this command!\n", run("Bob: nametag" + command + " a b"));
		}
	}

	@Test
	public void refusesANumericPriorityAndAnUnknownPrefix() throws Exception {
		start("PermissionsEx");
		assertTrue(run("ntset &4[Admin]{space} 12").contains("Priority cannot be a number!"));
		assertTeam("Alice", "a", "§4[Admin] ");
		assertTrue(run("ntdel &9[None]").contains("This prefix does not exists!"));
	}
}
