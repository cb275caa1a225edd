package org.bukkit;

/**
 * Stand-in for the Bukkit API: the colour and format codes that MegaQuests puts in its text. As in
 * the game, each one reads as the section sign followed by its code.
 */
public enum ChatColor {
    AQUA('b'),
    BOLD('l'),
    DARK_GRAY('8'),
    GOLD('6'),
    GRAY('7'),
    GREEN('a'),
    RED('c'),
    YELLOW('e');

    private final String text;

    ChatColor(char code) {
        this.text = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return text;
    }
}
