// Stand-in for GroupManager: the permissions of each world; the stand-in server has one world.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;

public class WorldsHolder {
	public AnjoPermissionsHandler getWorldPermissions(Player player) {
		return new AnjoPermissionsHandler();
	}
}
