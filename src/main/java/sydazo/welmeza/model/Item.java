/*
 * Holds a position, a level and required id and title strings. position starts at 0 and level at
 * 1. getId and getTitle throw when their value was never set, and the setters reject null, so a
 * caller has to set both strings before reading them.
 */
package sydazo.welmeza.model;

public final class Item {
    private int position;
    public String title;
    public String id;
    /**
     * Defaults to 1 rather than 0, so an item with no level set counts as the first level.
     */
    private int level = 1;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getId() {
        String str = this.id;
        if (str != null)
            return str;
        // Reading the id before setId throws instead of returning null; the title getter below
        // follows the same rule.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("id");
        throw null;
    }

    public final void setId(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getTitle() {
        String str = this.title;
        if (str != null)
            return str;
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final void setTitle(String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
