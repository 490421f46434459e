package hgb.gui;

/**
 * Interface handling item id operations for
 * item lists.
 */
public interface HGBaseItem {

    /**
     * Get the id of this item.
     * @return Id.
     */
    public abstract String getId();

} // interface
