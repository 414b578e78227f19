/*
 * Describes a video entry nested in ConfirmTapsellResult and ShopResult: open and show flags, a
 * timeOpen value held as a long, and a message. Every field has a getter and a setter. The
 * annotations keep the is-prefixed keys for both flags.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VideoItem {

    @JsonProperty("isOpen")
    private boolean isOpen;
    /**
     * A long, so values beyond the int range, such as millisecond counts, fit without overflow.
     */
    @JsonProperty("timeOpen")
    private long timeOpen;
    @JsonProperty("message")
    private String message;
    @JsonProperty("isShow")
    private boolean isShow;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public void setTimeOpen(long timeOpen) {
        this.timeOpen = timeOpen;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
