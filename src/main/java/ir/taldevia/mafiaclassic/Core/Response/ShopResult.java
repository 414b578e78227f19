/*
 * Holds a shop response: an invite message, the list of ShopPackageItem packages, a dollar count,
 * a store-control flag and nested VideoItem and AdvertiseItem objects. Jackson binds each field by
 * its key. Every field except packages has a setter, so callers can update the balance, the flag,
 * the message or the nested items after parsing, but can only read the package list.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.taldevia.mafiaclassic.Core.Response.Shop.ShopPackageItem;

import java.util.List;

public class ShopResult {

    @JsonProperty("inviteMessage")
    private String inviteMessage;
    /**
     * Stays null when the key is missing; getPackages hands out this stored list itself, not a
     * copy.
     */
    @JsonProperty("packages")
    private List<ShopPackageItem> packages;
    /**
     * Same key as in MarketResult and ConfirmTapsellResult, and likewise an int.
     */
    @JsonProperty("dollarCount")
    private int dollarCount;
    @JsonProperty("storeControl")
    private boolean storeControl;
    @JsonProperty("video")
    private VideoItem video;
    @JsonProperty("advertise")
    private AdvertiseItem advertise;

    public List<ShopPackageItem> getPackages() {
        return packages;
    }

    public int getDollarCount() {
        return dollarCount;
    }

    public void setDollarCount(int dollarCount) {
        this.dollarCount = dollarCount;
    }

    public boolean isStoreControl() {
        return storeControl;
    }

    public void setStoreControl(boolean storeControl) {
        this.storeControl = storeControl;
    }

    public VideoItem getVideo() {
        return video;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public AdvertiseItem getAdvertise() {
        return advertise;
    }

    public void setAdvertise(AdvertiseItem advertise) {
        this.advertise = advertise;
    }
}
