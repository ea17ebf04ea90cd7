package app.core.common.models;

/**
 * One stored place of the favorite or history table. A favorite carries its image and no text; a
 * history entry carries its note and no image.
 */
public class LocationItem {

    private long id;
    private String name;
    private String coords;
    private long date;
    private byte[] image;
    private String text;

    public LocationItem(long id, String name, String coords, long date, byte[] image, String text) {
        this.id = id;
        this.name = name;
        this.coords = coords;
        this.date = date;
        this.image = image;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoords() {
        return coords;
    }

    /**
     * Milliseconds since the epoch, as stored when the row was written.
     */
    public long getDate() {
        return date;
    }

    public byte[] getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    /**
     * Keeps an edited note with the item until it is saved, so a recycled card shows it again.
     */
    public void setText(String text) {
        this.text = text;
    }
}
