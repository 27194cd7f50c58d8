/*
 * Title and description pair whose getters throw when a value was never set, instead of returning
 * null.
 */
package sydazo.welmeza.model;

public final class Headline {
    /**
     * Public, so direct assignment bypasses the null check in setTitle, and a null assigned this
     * way makes getTitle throw.
     */
    public String title;
    public String description;

    public final String getTitle() {
        String str = this.title;
        if (str != null)
            return str;
        // If title was never set, this never returns. After throwUninitializedPropertyAccessException it reaches throw null, which
        // raises NullPointerException.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final void setTitle(String title) {
        // Throws on null, so values set through the setter are never null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setPosition(int position) {
    }

    public final String getDescription() {
        String str = this.description;
        if (str != null)
            return str;
        // Same rule as the title getter: reading an unset description throws instead of returning
        // null.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("description");
        throw null;
    }

    public final void setDescription(String description) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }
}
