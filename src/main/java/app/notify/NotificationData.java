/*
 * A plain holder that Gson fills from the engine's notification response. Every field arrives as a
 * string, flags such as cancelable, sound and vibrate included, and fields missing from the
 * response stay null.
 */
package app.notify;

/**
 * A server notification as the engine sends it (Gson, keys as the field names). status "0" means
 * there is a notification to show; type picks the Notifier (type1..type4).
 */
public class NotificationData {
    public String status;
    public String type;
    public String iconSrc;
    public String imageSrc;
    public String clickType;
    public String clickValue;
    public String title;
    public String titleColor;
    public String contentTitle;
    public String contentTitleColor;
    public String buttonText;
    public String buttonColor;
    public String cancelable;
    public String sound;
    public String vibrate;
}
