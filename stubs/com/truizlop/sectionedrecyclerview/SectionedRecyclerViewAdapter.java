// Stand-in for SectionedRecyclerView (com.truizlop.sectionedrecyclerview, not served): a RecyclerView adapter of sections, each a header, its items and an optional footer.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // negative, so that they never meet the item view types of getSectionItemViewType; -1 is RecyclerView's INVALID_TYPE
    protected static final int TYPE_SECTION_HEADER = -2;
    protected static final int TYPE_SECTION_FOOTER = -3;
    protected static final int TYPE_ITEM = -4;

    private int[] sectionForPosition = new int[0];
    private int[] positionWithinSection = new int[0];
    private boolean[] isHeader = new boolean[0];
    private boolean[] isFooter = new boolean[0];
    private int count = 0;

    /** Lays the sections out as flat positions; run on every count, so the positions follow the data. */
    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            setPosition(index++, true, false, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPosition(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                setPosition(index++, false, true, s, 0);
            }
        }
        count = index;
    }

    private void setPosition(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    @Override
    public int getItemCount() {
        setupIndices();
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= count)
            setupIndices();
        if (isHeader[position])
            return TYPE_SECTION_HEADER;
        if (isFooter[position])
            return TYPE_SECTION_FOOTER;
        return getSectionItemViewType(sectionForPosition[position], positionWithinSection[position]);
    }

    /** The view type of an item row; override to have several kinds of rows (use values from 0 up). */
    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    public boolean isSectionHeaderPosition(int position) {
        if (position >= count)
            setupIndices();
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        if (position >= count)
            setupIndices();
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
