/*
 * Holds one physical-shop product as read from JSON, plus a cart quantity kept on the device that
 * screens change through setCount.
 */
package ir.taldevia.mafiaclassic.Core.Response.ShopPhysic;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A physical-shop product. priceOff is the old price (shown only when above 0), priceOn the
 * current one; count is the quantity in the local cart.
 */
public class ShopPhysicItem {
    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("priceOff")
    private long priceOff;
    @JsonProperty("priceOn")
    private long priceOn;
    @JsonProperty("stock")
    private int stock;
    /**
     * Has no JSON annotation and starts at 0. It is the only field with a setter, so the cart
     * state lives here alongside the server data.
     */
    private int count;

    /**
     * Builds an item without a description, so getDescription returns null for items made this
     * way.
     */
    public ShopPhysicItem(long id, String name, long priceOff, long priceOn, int stock) {
        this.id = id;
        this.name = name;
        this.priceOff = priceOff;
        this.priceOn = priceOn;
        this.stock = stock;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceOff() {
        return priceOff;
    }

    public long getPriceOn() {
        return priceOn;
    }

    public int getStock() {
        return stock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
