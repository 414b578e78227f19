/*
 * Shop-wide cart and shipping state shared by the physical shop screens through one lazily created
 * instance. The cart is a list of items matched by id, and the six shipping fields start as empty
 * strings. The totals are computed on demand, and the count is a by-product of that computation.
 */
package ir.taldevia.mafiaclassic.Main.z_ShopPhysic;

import ir.taldevia.mafiaclassic.Core.Response.ShopPhysic.ShopPhysicItem;

import java.util.ArrayList;
import java.util.List;

public class StoreSingleTone  {

    private final List<ShopPhysicItem> ITEMS = new ArrayList<>();

    private String NameFamily = "",Mobile = "",PostalCode = "",Address = "",HouseNumber = "",Unit = "";

    /**
     * Updates by id: a match takes the new count, or is removed when the count is 0. Otherwise the
     * caller's object itself is appended to the list.
     */
    public void newChange(ShopPhysicItem value) {

        boolean IsFound = false;

        for (int i = 0 ; i < ITEMS.size() ; i++) {
            if (value.getId() == ITEMS.get(i).getId())  {
                IsFound = true;
                if (value.getCount() == 0) {
                    ITEMS.remove(i);
                }
                else {
                    ITEMS.get(i).setCount(value.getCount());
                }
                break;
            }
        }

        if (IsFound) return;

        ITEMS.add(value);

    }
    /**
     * Copies the cart's count for this id into the given item, or sets it to 0 when the id is not
     * in the cart.
     */
    public void getCountFromItem(ShopPhysicItem item) {

        boolean IsFound = false;

        for (int i = 0 ; i < ITEMS.size() ; i++) {
            if (item.getId() == ITEMS.get(i).getId())  {
                IsFound = true;
                item.setCount(ITEMS.get(i).getCount());
                break;
            }
        }

        if (IsFound) return;

        item.setCount(0);

    }
    private static StoreSingleTone global;
    /**
     * Created on the first call, then the same instance is returned on every later call.
     */
    public static StoreSingleTone getGlobal() {
        if (global == null) {
            global = new StoreSingleTone();
        }
        return global;
    }

    private int allCount = 0;

    /**
     * Sums priceOn times count and recomputes allCount along the way. For example, 1000 × 2 plus
     * 500 × 1 gives 2500 and an allCount of 3.
     */
    public long getAllPrice() {
        long price = 0;
        allCount = 0;
        for (int i = 0 ; i < ITEMS.size() ; i++) {
            price += ITEMS.get(i).getPriceOn() * ITEMS.get(i).getCount();
            allCount += ITEMS.get(i).getCount();
        }
        return price;
    }

    /**
     * Returns the count from the last getAllPrice call, which is 0 if getAllPrice has not run yet.
     */
    public int getAllCount() {
        return allCount;
    }

    public String getNameFamily() {
        return NameFamily;
    }

    public void setNameFamily(String nameFamily) {
        NameFamily = nameFamily;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHouseNumber() {
        return HouseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        HouseNumber = houseNumber;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
