// Stand-in for the Myket billing client's Purchase (the copied-in client is gone): a bought
// product, by its SKU and purchase token.
package ir.taldevia.mafiaclassic.General.Myket.util;

public class Purchase {

    private final String sku;
    private final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
