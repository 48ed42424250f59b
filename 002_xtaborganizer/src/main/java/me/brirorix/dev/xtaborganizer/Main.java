/*
 * Bukkit plugin entry point that enables only when PermissionsEx is present and GroupManager is
 * not, then starts a repeating task that rebuilds every online player's tab-list teams. It keeps
 * the parsed config.yml in static fields that NameTag reads through Main.t, and the reload command
 * re-parses that file.
 */
package me.brirorix.dev.xtaborganizer;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Shared with NameTag; load() swaps t for a freshly parsed copy of tf.
	 */
	static File tf;
	static FileConfiguration t;
	

	@SuppressWarnings("deprecation")
	@Override
	public void onEnable(){
		
		if (getServer().getPluginManager().isPluginEnabled("PermissionsEx") && getServer().getPluginManager().isPluginEnabled("GroupManager")){
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c§m----------------------------------------");
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c-> §bPermissionsEx §7and §6GroupManager §7is installed");
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c-> §7on this server, please, use only one of them. Disabling.");
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c§m----------------------------------------");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		if (!getServer().getPluginManager().isPluginEnabled("PermissionsEx")){
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c§m----------------------------------------");
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c-> §bPermissionsEx §7not found. Disabling.");
			getServer().getConsoleSender().sendMessage("§7[xTabOrganizer] §c§m----------------------------------------");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		updater();
		
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
			// The first parse sees an empty config when the file is missing, so load() below
			// re-reads it after the default is copied.
			tf = new File(getDataFolder(), "config.yml");
			t = YamlConfiguration.loadConfiguration(tf);
			if (!tf.exists()){
				saveResource("config.yml", false);
			}
		load();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	
	public void updater(){

		// A delay and period of 20 ticks each is about once per second at 20 ticks per second. The
		// first run comes after onEnable has loaded the config.
		new BukkitRunnable(){
			
			public void run(){
				
				for (Player on : Bukkit.getOnlinePlayers()){
					
						NameTag.addAllNameTagsToPlayer(on);
				}
			}
		}.runTaskTimer(this, 20, 20);
	}
	
	public static void load(){
		t = YamlConfiguration.loadConfiguration(tf);
	}		
	
	@Override
	public boolean onCommand(CommandSender s, Command c, String l, String[] args){
		
		// The label is the alias typed, so both aliases work. Without the permission nothing is
		// sent, but true still keeps Bukkit from printing usage.
		if (l.equals("xtabrl") || l.equals("xtabreload")){
			if (s.hasPermission("tags.reload")){
				load();
				s.sendMessage("§axTabOrganizer reloaded!");
			}
			return true;
		}
		
		return false;
	}
	
}
