/*
 * The living flag is fixed per constant here, while Bukkit's isAlive works it out from the
 * entity's class; Bukkit also has many more types than this subset.
 */
package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API: the game's entity types, living ones first. Armor stands count as
 * living, as in Bukkit.
 */
public enum EntityType {
    ELDER_GUARDIAN(true), WITHER_SKELETON(true), STRAY(true), HUSK(true), ZOMBIE_VILLAGER(true),
    SKELETON_HORSE(true), ZOMBIE_HORSE(true), ARMOR_STAND(true), DONKEY(true), MULE(true), EVOKER(true),
    VEX(true), VINDICATOR(true), ILLUSIONER(true), CREEPER(true), SKELETON(true), SPIDER(true), GIANT(true),
    ZOMBIE(true), SLIME(true), GHAST(true), ZOMBIFIED_PIGLIN(true), ENDERMAN(true), CAVE_SPIDER(true),
    SILVERFISH(true), BLAZE(true), MAGMA_CUBE(true), ENDER_DRAGON(true), WITHER(true), BAT(true), WITCH(true),
    ENDERMITE(true), GUARDIAN(true), SHULKER(true), PIG(true), SHEEP(true), COW(true), CHICKEN(true),
    SQUID(true), WOLF(true), MUSHROOM_COW(true), SNOWMAN(true), OCELOT(true), IRON_GOLEM(true), HORSE(true),
    RABBIT(true), POLAR_BEAR(true), LLAMA(true), PARROT(true), VILLAGER(true), TURTLE(true), PHANTOM(true),
    COD(true), SALMON(true), PUFFERFISH(true), TROPICAL_FISH(true), DROWNED(true), DOLPHIN(true), CAT(true),
    PANDA(true), PILLAGER(true), RAVAGER(true), TRADER_LLAMA(true), WANDERING_TRADER(true), FOX(true),
    BEE(true), HOGLIN(true), PIGLIN(true), STRIDER(true), ZOGLIN(true), PIGLIN_BRUTE(true), AXOLOTL(true),
    GLOW_SQUID(true), GOAT(true), ALLAY(true), FROG(true), TADPOLE(true), WARDEN(true), CAMEL(true),
    SNIFFER(true), PLAYER(true),
    DROPPED_ITEM(false), EXPERIENCE_ORB(false), ARROW(false), SNOWBALL(false), PAINTING(false),
    ITEM_FRAME(false), MINECART(false), BOAT(false), FISHING_HOOK(false), UNKNOWN(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
