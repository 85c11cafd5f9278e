/*
 * Holds a channel settings type and an image URL as a plain mutable bean. Both fields stay null
 * until their setters are called.
 */
package enTity;

public class channel_settings {

    private String channel_settings_type;
    private String image_url;

    public String getChannel_settings_type() {
        return channel_settings_type;
    }

    public void setChannel_settings_type(String channel_settings_type) {
        this.channel_settings_type = channel_settings_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
