// Stand-in for com.hendraanggrian.widget.ExpandableItem (recyclerview-expandable, not served): a header above a content that expands and collapses.
package com.hendraanggrian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is the header and whose second child is the content. The
 * content starts collapsed; expand() shows it and collapse() hides it.
 */
public class ExpandableItem extends LinearLayout {

    private ViewGroup headerLayout;
    private ViewGroup contentLayout;
    private boolean opened;

    public ExpandableItem(Context context) {
        this(context, null);
    }

    public ExpandableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = (ViewGroup) getChildAt(0);
        contentLayout = (ViewGroup) getChildAt(1);
        if (contentLayout != null) {
            contentLayout.setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }

    public ViewGroup getHeaderLayout() {
        return headerLayout;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public boolean isOpened() {
        return opened;
    }

    public void expand() {
        opened = true;
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void collapse() {
        opened = false;
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }
}
