package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The bank gateway address to open in the browser.
 */
public class UrlPayResult {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
