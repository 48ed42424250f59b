// Stand-in for the Bukkit API: an online player, who holds no permission.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
	public Player(String name) {
		super(name, false);
	}

	/** The UUID an offline-mode server makes from the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Scoreboard getScoreboard() {
		return Bukkit.getScoreboardManager().getMainScoreboard();
	}
}
