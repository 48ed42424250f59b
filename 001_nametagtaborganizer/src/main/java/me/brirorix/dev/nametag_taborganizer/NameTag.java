/*
 * Gives every online player a scoreboard team whose prefix is that player's permission-group
 * prefix. The source of the prefix, PermissionsEx or GroupManager, is chosen by Main.metodo. The
 * raw prefix is looked up among the keys of Main.t's "tag" section. A match names the team with
 * its priority; any other prefix gets "z". The rest of the name comes from the player's UUID, so
 * teams ordered by name follow the priorities.
 */
package me.brirorix.dev.nametag_taborganizer;

import java.util.Set;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class NameTag {

    /**
     * Returns the GroupManager prefix for the player's world, or "" when that world has no
     * permissions handler.
     */
    static String getPrefix(Player base) {

        AnjoPermissionsHandler handler = Main.gm.getWorldsHolder().getWorldPermissions(base);

        if (handler == null) return "";

        return handler.getUserPrefix(base.getName());

    }

	static void addAllNameTagsToPlayer(Player p) { 
	    try {
	        // Teams are registered on the viewer p's scoreboard, so Main's timer calls this once
	        // per viewer.
	        Scoreboard board = (p.getScoreboard() != null) ? p.getScoreboard() : Bukkit.getScoreboardManager().getNewScoreboard();
	        for (Player target : Bukkit.getOnlinePlayers()) {
	             
	        	// unrank keeps the raw &-coded prefix used to match config keys, and rank is the
	        	// §-coloured text that is displayed.
	        	String rank = ""; String unrank = "";
	        	
		       	 if(Main.metodo.equals("pex")) {
		              // With PermissionsEx the last group in the player's group list supplies the
		              // prefix; a player with no group has none.
		              int l = PermissionsEx.getUser(target).getGroups().length - 1;
		              unrank = l < 0 ? "" : PermissionsEx.getUser(target).getGroups()[l].getPrefix();
		              rank = unrank.replace("&", "§");
		       	 }else if(Main.metodo.equals("gm")) {
		       		 unrank = getPrefix(target);
		       		 rank = getPrefix(target).replace("&", "§");
				}
	              // The limit counts the § colour codes: "&c&l[Moderator]" becomes
	              // "§c§l[Moderator]", 15 characters, and passes unchanged.
	              if(rank.length() > 16 ) rank = rank.substring(0, 16); // Can't be more characters than this
	            Set<String> tags = Main.t.getConfigurationSection("tag").getKeys(false);
	            	            if(tags.contains(unrank)) {
	            		String tag = (Main.t.getString("tag."+unrank).length() == 1) ? Main.t.getString("tag."+unrank) : Main.t.getString("tag."+unrank).substring(0, 2);
	            		  // Team name is the priority plus the first 14 hex digits of the dashless
	            		  // UUID. UUID 069a79f4-44e9-... with priority "ab" gives
	            		  // "ab069a79f444e947", 16 characters.
	            		  String n = target.getUniqueId().toString().replace("-", "").substring(0, 14);
	            		     Team color = board.getTeam(tag+n);
	            		      // Teams are reused across runs. When a priority changes, a new team
	            		      // is registered and addPlayer moves the player into it.
	            		      if (color == null) color = board.registerNewTeam(tag+n);
	            		           color.setPrefix(rank);
	            		           color.addPlayer(target);
	            	}else{
	            		   String n = target.getUniqueId().toString().replace("-", "").substring(0, 14);
	            		    // A prefix that is not a configured key gets team "z" plus the id,
	            		    // with an empty prefix.
	            		    Team color = board.getTeam("z"+n);
	            		      if (color == null) color = board.registerNewTeam("z"+n);
	            		           color.setPrefix("");
	            		           color.addPlayer(target);
	            	}
	        }
	    }catch (Exception e) {
	    	// One exception stops the loop for the remaining targets of this viewer only.
	    	e.printStackTrace();
		}
	} 
}
