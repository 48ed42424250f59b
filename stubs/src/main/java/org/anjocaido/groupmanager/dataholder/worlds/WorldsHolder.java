// Stand-in for GroupManager: the permissions of each world; a player with no prefix is in a world with none.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;

public class WorldsHolder {
	public AnjoPermissionsHandler getWorldPermissions(Player player) {
		return GroupManager.prefixes.get(player.getName()) == null ? null : new AnjoPermissionsHandler();
	}
}
