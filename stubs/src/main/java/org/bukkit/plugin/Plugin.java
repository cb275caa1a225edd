package org.bukkit.plugin;

/**
 * Stand-in for the Bukkit API: a loaded plug-in, named as its plugin.yml names it.
 */
public interface Plugin {

    String getName();
}
