package app.core.common.models;

/**
 * A library shown on the libraries screen, with the page its card opens.
 */
public class LibraryInfo {

    public String title;
    public String description;
    public String url;

    public LibraryInfo(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }
}
