/*
 * A Bukkit plugin that waits 20 ticks after enabling, then works out which permissions plugin is
 * present and stores the answer in the static metodo field. If exactly one is present, it loads
 * config.yml and starts a repeating task that rebuilds tablist teams through NameTag. The static
 * tf/t pair holds the file and its parsed form, and NameTag reads both. The "tag" section maps a
 * prefix to a priority of one or two characters. The commands edit that section, then call save()
 * and load() so that the file and memory agree.
 */
package me.brirorix.dev.nametag_taborganizer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
	static File tf;
	static FileConfiguration t;
	static String metodo = "";
	static GroupManager gm;
	
	@Override
	public void onEnable() {

// Deferred by 20 ticks so that checkPlugin can observe the plugin manager after this onEnable has
// returned; its answer decides between disabling and starting.
new BukkitRunnable() {
			
			@Override
			public void run() {
				String cp = checkPlugin();
				if(cp.equals("desligar")) {
					desligar();
				}else {
					metodo = cp;
					if(metodo.equals("gm")) {
						// gm is set only on the "gm" path, and NameTag.getPrefix dereferences it
						// only when metodo is "gm".
						gm = (GroupManager) getServer().getPluginManager().getPlugin("GroupManager");
					}
					start();
				}
			}
		}.runTaskLater(this, 20);
	}



/**
 * Reached when both or neither permissions plugin is enabled.
 */
public void desligar() {
		this.setEnabled(false);
	}

	/**
	 * metodo and gm must already be set, because the timer started here reads them on every run.
	 * Its first run comes 20 ticks later, after t has been filled below.
	 */
	public void start() {
		updater();
		if(!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		tf = new File(getDataFolder(), "config.yml");
		// When config.yml is missing this yields an empty configuration. saveResource then copies
		// the bundled default, and load() rereads it from disk.
		t = YamlConfiguration.loadConfiguration(tf);
		if(!tf.exists()) {
			saveResource("config.yml", false);
		}
		load();
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Returns "pex", "gm" or "desligar". Having both plugins enabled counts as a conflict and also
	 * gives "desligar".
	 */
	public String checkPlugin() {

		if(getServer().getPluginManager().isPluginEnabled("PermissionsEx") && getServer().getPluginManager().isPluginEnabled("GroupManager")){	
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
	    	getServer().getConsoleSender().sendMessage("§7[NameTag] §c-> §bPermissionsEx §7and §6GroupManager §7is installed");
	    	getServer().getConsoleSender().sendMessage("§7[NameTag] §c-> §7on this server, please, use only one of them. Disabling.");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
	    	  return "desligar";


		}else if(getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c-> §bPermissionsEx §7found.");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			return "pex";
			
		}else if(getServer().getPluginManager().isPluginEnabled("GroupManager")) {
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c-> §bGroupManager §7found.");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			return "gm";
		}else{
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c-> §7Disabling. §bPermissionsEx §7and §bGroupManager §7not found.");
			getServer().getConsoleSender().sendMessage("§7[NameTag] §c§m----------------------------------------");
			return "desligar";
	    }
	}

	/**
	 * Runs every 20 ticks. Each call to addAllNameTagsToPlayer updates teams for every online
	 * player on one viewer's scoreboard, so 10 players cost 100 team updates per run.
	 */
	public void updater() {
		new BukkitRunnable() {

			@Override
			public void run() {
				for(Player on : Bukkit.getOnlinePlayers()) {
					NameTag.addAllNameTagsToPlayer(on);
				}
			}
		}.runTaskTimer(this, 20, 20);
	}

	public static void load() {
		try {
			// Reads as UTF-8 explicitly so that prefixes with § or other non-ASCII characters
			// match the in-game text.
			t.load(new InputStreamReader(new FileInputStream(tf), Charset.forName("UTF-8")));
		} catch (IOException e) {
		} catch (InvalidConfigurationException e) {
		}
	}

	public static void save() {
		try {
			// Serialises and overwrites config.yml as UTF-8, mirroring load().
			String data = t.saveToString();
			Writer fileWriter = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(tf), Charset.forName("UTF-8")));
			fileWriter.write(data);
			fileWriter.close();
		} catch (Exception e) {
		}
	}

	public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
		// Dispatch is on the alias label actually typed. Every known label returns true, and an
		// unknown one returns false.
		if(l.equalsIgnoreCase("ntrl") || l.equalsIgnoreCase("nametagreload")) {
			if(s.hasPermission("nametag.reload")) {
				load();
				s.sendMessage("§aNameTag [TabOrganizer] reloaded!");
				return true;
			}else{
				s.sendMessage("§cYou need §anametag.reload §cpermission to perform this command!");
				return true;
			}
		}else if(l.equalsIgnoreCase("ntconfig") || l.equalsIgnoreCase("nametagconfig")) {
			if(s.hasPermission("nametag.config")) {
				s.sendMessage(" §aCurrent configuration:");
				s.sendMessage(" §a» §b'prefix': 'priority on tablist'");
				for(String tag : t.getConfigurationSection("tag").getKeys(false)) {
					s.sendMessage(" §a» §b'§a" + tag + "§b': '§a"+t.getString("tag."+tag)+"§b'");
				}
				s.sendMessage("§7Set a tag using: §a/ntset <prefix> <priority on tab>");
				return true;
			}else{
				s.sendMessage("§cYou need §anametag.config §cpermission to perform this command!");
				return true;
			}
		}else if(l.equalsIgnoreCase("ntset") || l.equalsIgnoreCase("nametagset")) {
			if(s.hasPermission("nametag.set")) {
				if(args.length==2) {
					// Arguments are split on spaces, so {space} is how a prefix gets a space. For
					// example, "&c[Admin]{space}" becomes "&c[Admin] ".
					String prefix = args[0].replace("{space}", " ");
					// Keeps at most two characters, matching how NameTag reads the value back:
					// "abc" becomes "ab", and "a" stays "a".
					String priority = (args[1].length()==1) ? args[1] : args[1].substring(0,2);
				
					 // A purely numeric priority is rejected after truncation. "10" is refused,
					 // while "1x9" becomes "1x", fails to parse and is accepted.
					 try {  
					    Integer.parseInt(priority);  
					    s.sendMessage("§cPriority cannot be a number!");
					    return true;
					  } catch(NumberFormatException nfe) {  
						  s.sendMessage("§aPrefix: '§b"+prefix+"§a' with priority '§b"+priority+"§a' set!");
						  // The prefix becomes part of the config path "tag.<prefix>", and save
						  // followed by load keeps t identical to the file.
						  t.set("tag."+prefix, priority);
						  save();
						  load();
						  return true;
					  }  
				}else{
					s.sendMessage("§cUsage: §7/ntset <prefix> <priority on tab> §e- §7You can use {space} to add spaces on prefix.");
					return true;
				}
			}else{
				s.sendMessage("§cYou need §anametag.set §cpermission to perform this command!");
				return true;
			}
		}else if(l.equalsIgnoreCase("ntdel") || l.equalsIgnoreCase("nametagdel")) {
			if(s.hasPermission("nametag.del")) {
				if(args.length==1) {
					String prefix = args[0].replace("{space}", " ");
					if(t.contains("tag."+prefix)) {
						s.sendMessage("§aPrefix: '§b"+prefix+"§a' removed!");
						// Setting the key to null removes it from the section.
						t.set("tag."+prefix, null);
						save();
						load();
						return true;
					}else{
						s.sendMessage("§cThis prefix does not exists!");
						return true;
					}
				}else{
					s.sendMessage("§cUsage: §7/ntdel <prefix> §e- §7Remove a prefix from the config.");
					return true;
				}
			}else{
				s.sendMessage("§cYou need §anametag.del §cpermission to perform this command!");
				return true;
			}
		}else {
			return false;
		}
	}
}
