// Stand-in for the Bukkit API: values by path, where "." separates the path's parts.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> map;

	protected ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The section's own keys; the plug-ins ask for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public Object get(String path) {
		Object value = map;
		for (String part : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/** Sets the value at the path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < parts.length - 1; i++) {
			if (!(section.get(parts[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(parts[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(parts[i]);
		}
		if (value == null) {
			section.remove(parts[parts.length - 1]);
		} else {
			section.put(parts[parts.length - 1], value);
		}
	}
}
