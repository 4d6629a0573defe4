package com.evrabex.antzwarz.menu;

/**
 * An item that can be bought.
 */
public abstract class PurchaseableItem extends ListableItem
{
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so neither field is written when a subclass is serialised.
     */
    public transient int purchase_type;
    public transient int cost;
}
