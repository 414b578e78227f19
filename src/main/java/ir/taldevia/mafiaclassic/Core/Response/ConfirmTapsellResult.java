/*
 * Holds the response to a Tapsell confirmation: a success flag, a nested VideoItem and a dollar
 * count, each bound to its JSON key by Jackson. Every field has a setter, so callers can rewrite
 * any parsed value.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfirmTapsellResult {

    @JsonProperty("succeed")
    private boolean succeed;
    /**
     * Stays null when the response has no video key, since nothing here gives it a default.
     */
    @JsonProperty("video")
    private VideoItem video;
    @JsonProperty("dollarCount")
    private int dollarCount;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public VideoItem getVideo() {
        return video;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }

    public int getDollarCount() {
        return dollarCount;
    }

    public void setDollarCount(int dollarCount) {
        this.dollarCount = dollarCount;
    }
}
