/*
 * Stand-in for the com.jay.widget sticky-header layout managers, which no registry serves: the
 * interface an adapter implements to mark its header rows.
 */
package com.jay.widget;

import android.view.View;

public interface StickyHeaders {

    boolean isStickyHeader(int position);

    /**
     * Called on the pinned copy of a header when it is set up and when it is torn down.
     */
    interface ViewSetup {
        void setupStickyHeaderView(View stickyHeader);

        void teardownStickyHeaderView(View stickyHeader);
    }
}
