/*
 * Stand-in for androidx.recyclerview.selection.ItemDetailsLookup (androidx.recyclerview:recyclerview-selection, not served
 * by the registry). Written from the app's callers; only the members they call. Maps a touch on the RecyclerView to the item under it.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** Position and selection key of one item. */
    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        public abstract K getSelectionKey();

        /** True when a tap at e selects the item even while nothing is selected yet. */
        public boolean inSelectionHotspot(MotionEvent e) {
            return false;
        }
    }
}
