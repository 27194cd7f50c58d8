package sydazo.welmeza.model;

/**
 * A blocked website: its url with the _id and _rev of the server's record, as strings.
 */
public class BlockedUrl {
    String url;
    String id;
    String rev;

    public String getUrl() { return url; }
    public String getId() { return id; }
    public String getRev() { return rev; }
    public void setUrl(String url) { this.url = url; }
    public void setId(String id) { this.id = id; }
    public void setRev(String rev) { this.rev = rev; }
}
