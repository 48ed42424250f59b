// Stand-in for the Bukkit API: whoever runs a command. Messages are printed, marked with who got them.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	private final boolean allPermissions;

	public CommandSender(String name, boolean allPermissions) {
		this.name = name;
		this.allPermissions = allPermissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return allPermissions;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}
}
