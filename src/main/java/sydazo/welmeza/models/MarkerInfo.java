package sydazo.welmeza.models;

/**
 * What a map marker's info window shows: the child's name, the place and the time.
 */
public final class MarkerInfo {
    private final String title;
    private final String address;
    private final String time;

    public MarkerInfo(String title, String address, String time) {
        this.title = title;
        this.address = address;
        this.time = time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getTime() {
        return this.time;
    }
}
