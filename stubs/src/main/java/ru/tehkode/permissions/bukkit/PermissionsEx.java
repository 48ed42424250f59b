// Stand-in for PermissionsEx: a plug-in of the stand-in server holding each player's group prefix.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
	/** The prefix of each player's only group, by name, as the host example gives it; null for no group. */
	public static final Map<String, String> prefixes = new HashMap<>();

	public static PermissionUser getUser(Player player) {
		String prefix = prefixes.get(player.getName());
		return new PermissionUser(prefix == null ? new PermissionGroup[0] : new PermissionGroup[] { new PermissionGroup(prefix) });
	}
}
