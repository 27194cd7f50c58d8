/*
 * Holds one day's device usage: a date string and millisecond counts for total use, first and last
 * use, locked and unlocked time, plus mobile and wifi byte counts. The eight-argument constructor
 * stores its values directly, and the masked constructor swaps chosen arguments for defaults
 * before delegating to it.
 */
package sydazo.welmeza.model;

public final class DailyUsage {
    private String date;
    private long totalMillis;
    private long lastUsed;
    private long firstUsed;
    private long mobileBytes;
    private long wifiBytes;
    private long lockedMillis;
    private long unlockedMillis;

    public final String getDate() {
        return this.date;
    }

    public final long getTotalMillis() {
        return this.totalMillis;
    }

    public final long getLastUsed() {
        return this.lastUsed;
    }

    public final long getFirstUsed() {
        return this.firstUsed;
    }

    public final long getMobileBytes() {
        return this.mobileBytes;
    }

    public final long getWifiBytes() {
        return this.wifiBytes;
    }

    public final long getLockedMillis() {
        return this.lockedMillis;
    }

    public final long getUnlockedMillis() {
        return this.unlockedMillis;
    }

    public DailyUsage() {
        // Passes mask 255, with all eight low bits set, so every argument is replaced: date
        // becomes "" and each long becomes 0, and the null date passed here never reaches the null
        // check.
        this(null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 255, null);
    }

    public DailyUsage(String date, long totalMillis, long lastUsed, long firstUsed, long mobileBytes, long wifiBytes, long lockedMillis, long unlockedMillis) {
        // Throws on a null date, so a DailyUsage always has a non-null date.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
        this.totalMillis = totalMillis;
        this.lastUsed = lastUsed;
        this.firstUsed = firstUsed;
        this.mobileBytes = mobileBytes;
        this.wifiBytes = wifiBytes;
        this.lockedMillis = lockedMillis;
        this.unlockedMillis = unlockedMillis;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public DailyUsage(String date, long totalMillis, long lastUsed, long firstUsed, long mobileBytes, long wifiBytes, long lockedMillis, long unlockedMillis, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 3 (bits 1 and 2) replaces date with "" and totalMillis with 0 and keeps
        // the other six arguments as passed.
        this((mask & 1) != 0 ? "" : date, (mask & 2) != 0 ? 0L : totalMillis, (mask & 4) != 0 ? 0L : lastUsed, (mask & 8) != 0 ? 0L : firstUsed,
                (mask & 0x10) != 0 ? 0L : mobileBytes, (mask & 0x20) != 0 ? 0L : wifiBytes, (mask & 0x40) != 0 ? 0L : lockedMillis,
                (mask & 0x80) == 0 ? unlockedMillis : 0L);
    }
}
