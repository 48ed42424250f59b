package me.brirorix.dev.xtaborganizer;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class NameTag {
	
	public static void addAllNameTagsToPlayer(Player p){
	
		try{
		Scoreboard board = p.getScoreboard() != null ? p.getScoreboard() : Bukkit.getScoreboardManager().getNewScoreboard();

		for (Player player : Bukkit.getOnlinePlayers()){
			
			// Uses the user's last group; a user with no groups has no prefix.
			int l = PermissionsEx.getUser(player).getGroups().length-1;
			String unrank = l < 0 ? "" : PermissionsEx.getUser(player).getGroups()[l].getPrefix();
			String rank = unrank.replace("&", "§");
			
			if (rank.length() > 16){
				rank = "";
			}
				
			Set<String> tags = Main.t.getConfigurationSection("tag").getKeys(false);
			
			// Keys under tag are matched against the raw prefix, before & becomes §.
			if (tags.contains(unrank)){
			
			int i = player.getName().length();
			String n = "";
			
				if (i > 13){
					n = player.getName().substring(0,13);
				}else{
					n = player.getName();
				}
			
			// One team per player, named from the tag value plus at most 13 name characters (12
			// after zzzz, as a team name holds 16); the tab list sorts by team name, so zzzz puts
			// untagged players last.
			Team color = board.getTeam(Main.t.getString("tag."+unrank) + n) != null ? board.getTeam(Main.t.getString("tag."+unrank) + n) : board.registerNewTeam(Main.t.getString("tag."+unrank) + n);
			
			color.setPrefix(rank);
			
			color.addPlayer(player);
			
			}else{
				
				int i = player.getName().length();
				String n = "";
				
					if (i > 12){
						n = player.getName().substring(0,12);
					}else{
						n = player.getName();
					}
				
				Team color = board.getTeam("zzzz" + n) != null ? board.getTeam("zzzz" + n) : board.registerNewTeam("zzzz" + n);
			
				color.setPrefix("");
				
				color.addPlayer(player);
				
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
