/*
 * Singleton Kotlin one-argument function object that TrialRestrictionActivity passes to
 * SegmentedButton.invoke. invoke casts its argument to SegmentedButton, checks that it is
 * non-null, and returns Unit without changing anything.
 */
package sydazo.welmeza;

import com.creageek.segmentedbutton.SegmentedButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Empty configuration block for the segmented button
final class NoOpSegmentAction extends Lambda implements Function1 {
    public static final NoOpSegmentAction INSTANCE = new NoOpSegmentAction();

    NoOpSegmentAction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        handleSegment((SegmentedButton) obj);
        return Unit.INSTANCE;
    }

    public final void handleSegment(SegmentedButton segmentedButton) {
        Intrinsics.checkNotNullParameter(segmentedButton, "$this$invoke");
    }
}
