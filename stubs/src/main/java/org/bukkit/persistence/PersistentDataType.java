package org.bukkit.persistence;

/**
 * Stand-in for the Bukkit API: the kind of a value kept in a PersistentDataContainer. T is how it
 * is stored and Z how it is read.
 */
public final class PersistentDataType<T, Z> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<Z> complexType;

    private PersistentDataType(Class<Z> complexType) {
        this.complexType = complexType;
    }

    public Class<Z> getComplexType() {
        return complexType;
    }
}
