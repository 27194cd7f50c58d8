/*
 * Binds a category screen-time breakdown layout that has no binding variables or expressions. A
 * SparseIntArray maps 41 view ids to slots 1 to 41, and ViewDataBinding.mapBindings fills a
 * 42-slot array from the inflated root. The private constructor casts each slot and passes it in
 * AbstractPedometerBinding's fixed parameter order, and keeps the root RelativeLayout from slot 0.
 * Construction ends with invalidateAll, which marks the binding dirty and requests a rebind;
 * executeBindings then only clears the dirty flag.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmeza.parentalvaluesparent.R;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.charts.StackedBarChart;

import sydazo.welmeza.custom.SpinKitProgressBar;

public class CategoryBreakdownBinding extends AbstractPedometerBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings reports true even before the first invalidateAll; 1 means
     * a rebind is pending and 0 means bindings are current.
     */
    private long mDirtyFlags = -1L;

    // Maps view ids to their slots in the bindings array
    static {
        // Each value is the index the constructor reads for that view; renumbering a slot without
        // changing the matching cast passes the wrong view or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_no_data_ll, 1);
        sViewsWithIds.put(R.id.cno_data_fond, 2);
        sViewsWithIds.put(R.id.category_error_message, 3);
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.app_name, 6);
        sViewsWithIds.put(R.id.mainContent, 7);
        sViewsWithIds.put(R.id.limitRulesBtn, 8);
        sViewsWithIds.put(R.id.limitScreenDayBtn, 9);
        sViewsWithIds.put(R.id.limitScreenWeekBtn, 10);
        sViewsWithIds.put(R.id.dateTextView, 11);
        sViewsWithIds.put(R.id.right_arrow, 12);
        sViewsWithIds.put(R.id.smallProgressBar, 13);
        sViewsWithIds.put(R.id.left_arrow, 14);
        sViewsWithIds.put(R.id.stackedbarchart, 15);
        sViewsWithIds.put(R.id.barchart, 16);
        sViewsWithIds.put(R.id.l1, 17);
        sViewsWithIds.put(R.id.socialTitle, 18);
        sViewsWithIds.put(R.id.socialTime, 19);
        sViewsWithIds.put(R.id.l2, 20);
        sViewsWithIds.put(R.id.gamesTitle, 21);
        sViewsWithIds.put(R.id.gamesTime, 22);
        sViewsWithIds.put(R.id.l3, 23);
        sViewsWithIds.put(R.id.sportsTitle, 24);
        sViewsWithIds.put(R.id.sportsTime, 25);
        sViewsWithIds.put(R.id.l4, 26);
        sViewsWithIds.put(R.id.othersTitle, 27);
        sViewsWithIds.put(R.id.othersTime, 28);
        sViewsWithIds.put(R.id.l5, 29);
        sViewsWithIds.put(R.id.communicationTitle, 30);
        sViewsWithIds.put(R.id.communicationTime, 31);
        sViewsWithIds.put(R.id.l6, 32);
        sViewsWithIds.put(R.id.entertainmentTitle, 33);
        sViewsWithIds.put(R.id.entertainmentTime, 34);
        sViewsWithIds.put(R.id.l7, 35);
        sViewsWithIds.put(R.id.educationTitle, 36);
        sViewsWithIds.put(R.id.educationTime, 37);
        sViewsWithIds.put(R.id.appBlockingBtn, 38);
        sViewsWithIds.put(R.id.pager, 39);
        sViewsWithIds.put(R.id.apps_rv, 40);
        sViewsWithIds.put(R.id.progressBar, 41);
    }

    public CategoryBreakdownBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root and stores each view whose id is a key of
        // sViewsWithIds at its slot; 42 is one past the highest slot, 41.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private CategoryBreakdownBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Casts must follow the superclass parameter order: for example slot 38 (appBlockingBtn)
        // is passed first as a Button, and slot 4 (topView) is passed last as a RelativeLayout.
        super(bindingComponent, view, 0, (Button) objArr[38], (TextView) objArr[6], (RecyclerView) objArr[40], (ImageView) objArr[5], (BarChart) objArr[16], (TextView) objArr[3], (LinearLayout) objArr[1], (ImageView) objArr[2], (TextView) objArr[31], (TextView) objArr[30], (TextView) objArr[11], (TextView) objArr[37], (TextView) objArr[36], (TextView) objArr[34], (TextView) objArr[33], (TextView) objArr[22], (TextView) objArr[21], (LinearLayout) objArr[17], (LinearLayout) objArr[20], (LinearLayout) objArr[23], (LinearLayout) objArr[26], (LinearLayout) objArr[29], (LinearLayout) objArr[32], (LinearLayout) objArr[35], (ImageView) objArr[14], (Button) objArr[8], (TextView) objArr[9], (TextView) objArr[10], (LinearLayout) objArr[7], (TextView) objArr[28], (TextView) objArr[27], (ViewPager) objArr[39], (SpinKitProgressBar) objArr[41], (ImageView) objArr[12], (ProgressBar) objArr[13], (TextView) objArr[19], (TextView) objArr[18], (TextView) objArr[25], (TextView) objArr[24], (StackedBarChart) objArr[15], (RelativeLayout) objArr[4]);
        // Slot 0 is the root; its tag is cleared, and setRootTag then links the root view to this
        // binding.
        this.mboundView0 = (RelativeLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Runs after every field is set, marking the binding dirty and requesting the first
        // rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind is called outside the lock, after the flag has been set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so a change reported for an observed field never marks this binding dirty.
        return false;
    }
}
