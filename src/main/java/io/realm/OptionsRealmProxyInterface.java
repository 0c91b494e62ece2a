package io.realm;

/**
 * Accessor pair for each persisted Options field; the realmGet$ and realmSet$ names match the
 * model's field names.
 */
public interface OptionsRealmProxyInterface {
    /**
     * Types must match the Options model fields: int id, String option.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$option();
    public void realmSet$option(String value);
}
