/*
 * Holds one shop package entry read from a JSON response. Jackson fills the private fields through
 * their @JsonProperty keys, and the class exposes only getters, so its values are set only by
 * deserialization. The two ids are carried as long, while count and both prices are int.
 */
package ir.taldevia.mafiaclassic.Core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShopPackageItem {
    @JsonProperty("packagePriceId")
    private long packagePriceId;
    @JsonProperty("packageName")
    private String packageName;
    @JsonProperty("count")
    private int count;
    @JsonProperty("discountPrice")
    private int discountPrice;
    @JsonProperty("productName")
    private String productName;
    @JsonProperty("productId")
    private long productId;
    @JsonProperty("mainPrice")
    private int mainPrice;


    public long getPackagePriceId() {
        return packagePriceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCount() {
        return count;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getProductName() {
        return productName;
    }

    public long getProductId() {
        return productId;
    }

    public int getMainPrice() {
        return mainPrice;
    }

}
