/*
 * Describes a message box for the user: whether there is one, its text, a critical flag, a media
 * name and a button's title, type and URL. Jackson builds instances through the no-argument
 * constructor, while the one-argument constructor builds a fixed critical notice in code. Every
 * field has a setter, so either kind of instance can be changed afterwards.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageBoxResult {

    @JsonProperty("haveMessage")
    private boolean haveMessage;
    @JsonProperty("message")
    private String message;
    /**
     * The annotation keeps the key as isCritical, prefix included.
     */
    @JsonProperty("isCritical")
    private boolean isCritical;
    @JsonProperty("mediaName")
    private String mediaName;
    @JsonProperty("buttonTitle")
    private String buttonTitle;
    @JsonProperty("buttonType")
    private int buttonType;
    @JsonProperty("buttonUrl")
    private String buttonUrl;

    /**
     * Needed for Jackson binding: declaring the other constructor removes Java's implicit
     * no-argument one.
     */
    public MessageBoxResult(){}

    /**
     * Builds a critical notice, in Persian, saying this version has expired and asking the user to
     * download the new one, with a button titled for getting it. Only the button URL comes from
     * the caller; the media name is set to an empty string rather than left null.
     */
    public MessageBoxResult(String buttonUrl) {
        this.haveMessage = true;
        this.message = "این نسخه از مافیا پلاس منقضی شده است ، لطفا نسخه جدید رو دانلود کنید!";
        this.isCritical = true;
        this.mediaName = "";
        this.buttonTitle = "دریافت نسخه جدید";
        this.buttonType = 1;
        this.buttonUrl = buttonUrl;

    }

    public boolean isHaveMessage() {
        return haveMessage;
    }

    public void setHaveMessage(boolean haveMessage) {
        this.haveMessage = haveMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCritical() {
        return isCritical;
    }

    public void setCritical(boolean critical) {
        isCritical = critical;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }
}
