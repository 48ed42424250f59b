/*
 * Runs xTabOrganizer on the stub server in a fresh temporary folder, where the test's arguments
 * name the permission plugins and the players with their prefixes. It checks the config file, the
 * console output and each player's team. A team's name here is the tag's priority followed by the
 * player's name, cut as the cases below show.
 */
package me.brirorix.dev.xtaborganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.scoreboard.Team;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts xTabOrganizer as the host example does. */
public class XTabOrganizerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String start(String... args) throws Exception {
		out.reset();
		server = new Server(folder.getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8));
		server.start(args);
		server.ticks();
		return out.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("xTabOrganizer/config.yml");
	}

	private void writeConfig(String text) throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), text);
	}

	private void assertTeam(String player, String name, String prefix) {
		Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player);
		assertEquals(name, team.getName());
		assertEquals(prefix, team.getPrefix());
	}

	@Test
	public void startKeepsAGivenConfig() throws Exception {
		writeConfig("tag:\n  '&4[Admin] ': c\n");
		start("PermissionsEx", "Alice=&4[Admin] ");
		assertEquals("tag:\n  '&4[Admin] ': c\n", Files.readString(config()));
		assertTeam("Alice", "cAlice", "§4[Admin] ");
	}

	@Test
	public void ordersTheTabListByTagAndName() throws Exception {
		start("PermissionsEx", "Carl_the_Gardener=&e[Guest] ", "Alice=&4[Admin] ", "Bob_the_Builder=&7[Member] ");
		assertTrue(Files.readString(config()).contains("'&7[Member] ': b"));
		// Sorting by team name puts Alice, Bob and Carl in that order on the tab list, whatever
		// order they joined in.
		assertTeam("Alice", "aAlice", "§4[Admin] ");
		// Team names stay within 16 characters: 'Bob_the_Builder' keeps 13 letters after 'b', and
		// Carl, left with 'zzzz' and no prefix, keeps 12.
		assertTeam("Bob_the_Builder", "bBob_the_Build", "§7[Member] ");
		assertTeam("Carl_the_Gardener", "zzzzCarl_the_Gar", "");
	}

	@Test
	public void reloadRereadsTheConfigFromDisk() throws Exception {
		start("PermissionsEx", "Alice=&4[Admin] ");
		writeConfig("tag:\n  '&4[Admin] ': d\n");
		server.dispatch("xtabreload");
		// The output was not reset, so only its end is checked.
		assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("[Console] §axTabOrganizer reloaded!\n"));
		server.ticks();
		assertTeam("Alice", "dAlice", "§4[Admin] ");
	}

	@Test
	public void refusesReloadSilently() throws Exception {
		start("PermissionsEx", "Alice=&4[Admin] ");
		writeConfig("tag:\n  '&4[Admin] ': d\n");
		out.reset();
		server.dispatch("Alice: xtabrl");
		// Alice holds no permission, and the refusal prints nothing at all.
		assertEquals("", out.toString(StandardCharsets.UTF_8));
		server.ticks();
		// The team still has the old priority, so the new config was not read.
		assertTeam("Alice", "aAlice", "§4[Admin] ");
	}

	@Test
	public void disablesItselfWithGroupManagerOrWithoutPermissionsEx() throws Exception {
		assertTrue(start("PermissionsEx", "GroupManager").contains("please, use only one of them. Disabling."));
		// Each start builds a new Server, so Bukkit.getServer here reaches the one just started.
		assertFalse(Bukkit.getServer().getPluginManager().isPluginEnabled("xTabOrganizer"));
		assertTrue(start("GroupManager").contains("§bPermissionsEx §7not found. Disabling."));
		assertFalse(Bukkit.getServer().getPluginManager().isPluginEnabled("xTabOrganizer"));
	}

	@Test
	public void leavesAnOverLongPrefixEmpty() throws Exception {
		writeConfig("tag:\n  '&4&l[Administrator] ': a\n");
		start("PermissionsEx", "Alice=&4&l[Administrator] ");
		// The coloured prefix '§4§l[Administrator] ' has 20 characters; the team keeps priority
		// 'a' but an empty prefix.
		assertTeam("Alice", "aAlice", "");
	}
}
