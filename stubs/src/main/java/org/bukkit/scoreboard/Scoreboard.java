// Stand-in for the Bukkit API: teams by name, of at most 16 characters.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
	final Map<String, Team> teams = new HashMap<>();

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team registerNewTeam(String name) {
		if (name.length() > 16) {
			throw new IllegalArgumentException("Team name over 16 characters: " + name);
		}
		Team team = new Team(this, name);
		// A taken name is replaced silently; Bukkit throws instead.
		teams.put(name, team);
		return team;
	}

	public Team getEntryTeam(String entry) {
		return teams.values().stream().filter(team -> team.entries.contains(entry)).findFirst().orElse(null);
	}
}
