package notification;

/**
 * A push notification's time slot: its name and background drawable, and the text colour (hex
 * without '#') readable on that background: white on the dark night background, else dark.
 */
public final class TimeSlot {
    public final String name;
    public final int imageRes;
    public final String textColor;

    public TimeSlot(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
        // Only the exact name "night" gets white. Any other name, or null, gets the dark colour.
        this.textColor = "night".equals(name) ? "ffffff" : "212121";
    }
}
