package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A rewarded-video advert. An empty videoUrl means there is no video to offer.
 */
public class AdvertiseItem {
    @JsonProperty("id")
    private long id;
    @JsonProperty("videoUrl")
    private String videoUrl = "";
    @JsonProperty("picUrl")
    private String picUrl;
    @JsonProperty("linkUrl")
    private String linkUrl;

    public long getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
