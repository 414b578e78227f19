package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of shop/v2/advertise/view and /click: the advert's id.
 */
public class ReqId {
    @JsonProperty("id")
    private long id;

    public ReqId(long id) {
        this.id = id;
    }
}
