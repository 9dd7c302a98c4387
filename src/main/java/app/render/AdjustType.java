package app.render;

/** The slider tool of the face filter screen: none, brightness, contrast or hue. */
public enum AdjustType {
    NONE, BRIGHTNESS, CONTRAST, HUE
}
