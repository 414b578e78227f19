/*
 * Holds the answer to a character check, which Jackson fills field by field from the JSON keys
 * named in the annotations. It carries festival and store flags, an advertise item, dollar amounts
 * and product counts, plus a package id, a character id and a need-to-buy flag. Only dollarsToBuy,
 * currentProduct, the festival flag and the advertise item have setters, so callers can change
 * just those four after parsing and the rest keep their parsed values.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckCharacterResult {
    /**
     * The annotation fixes the key as isFestival, with the is prefix kept, so the key does not
     * depend on the accessor name.
     */
    @JsonProperty("isFestival")
    private boolean isFestival;
    @JsonProperty("advertise")
    private AdvertiseItem advertise;
    @JsonProperty("storeControl")
    private boolean storeControl;
    @JsonProperty("dollarsToBuy")
    private int dollarsToBuy;
    @JsonProperty("product")
    private String product;
    @JsonProperty("productCount")
    private int productCount;
    @JsonProperty("currentProduct")
    private  int currentProduct;
    @JsonProperty("packageId")
    private long packageId;
    /**
     * Held as an int here, while CharracterID and SenarioCharacterItem hold a characterId as a
     * long.
     */
    @JsonProperty("characterId")
    private int characterId;
    @JsonProperty("needToBuy")
    private boolean needToBuy;
    @JsonProperty("dollarsToBuyPrice")
    private int dollarsToBuyPrice;

    public long getPackageId() {
        return packageId;
    }

    public int getCharacterId() {
        return characterId;
    }

    public boolean isNeedToBuy() {
        return needToBuy;
    }

    public String getProduct() {
        return product;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getCurrentProduct() {
        return currentProduct;
    }

    public int getDollarsToBuy() {
        return dollarsToBuy;
    }

    /**
     * Overwrites the parsed amount on its own; nothing here keeps it in step with
     * dollarsToBuyPrice.
     */
    public void setDollarsToBuy(int dollarsToBuy) {
        this.dollarsToBuy = dollarsToBuy;
    }

    public void setCurrentProduct(int currentProduct) {
        this.currentProduct = currentProduct;
    }

    public int getDollarsToBuyPrice() {
        return dollarsToBuyPrice;
    }

    public boolean isStoreControl() {
        return storeControl;
    }

    public boolean isFestival() {
        return isFestival;
    }

    public void setFestival(boolean festival) {
        isFestival = festival;
    }

    public AdvertiseItem getAdvertise() {
        return advertise;
    }

    /**
     * The nested item is stored as given, and passing null clears it.
     */
    public void setAdvertise(AdvertiseItem advertise) {
        this.advertise = advertise;

    }
}
