/*
 * Stand-in for androidx.recyclerview.selection.SelectionTracker (androidx.recyclerview:recyclerview-selection,
 * not served by the registry). Written from the app's callers; only the members they call.
 * Keeps the selected keys, lets the predicate decide each change (and whether several keys may be
 * selected), tells observers of every item change and then of the selection change, and has the
 * RecyclerView's adapter rebind the changed rows. A finger lift on an item whose ItemDetails report
 * inSelectionHotspot toggles that item; other selection changes come from the app's own calls.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {

    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final SelectionPredicate<K> predicate;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
            final ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.predicate = predicate;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() != MotionEvent.ACTION_UP) return false;
                ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                if (details == null || !details.inSelectionHotspot(e)) return false;
                K key = details.getSelectionKey();
                if (key == null) return false;
                if (isSelected(key)) {
                    deselect(key);
                } else {
                    select(key);
                }
                return false;
            }
        });
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean isSelected(K key) {
        return key != null && selection.contains(key);
    }

    /** Selects key; when the predicate allows one key only, the others are deselected first. */
    public boolean select(K key) {
        if (key == null || selection.contains(key) || !predicate.canSetStateForKey(key, true)) {
            return false;
        }
        if (!predicate.canSelectMultiple()) {
            for (K other : new ArrayList<>(selection.keys)) {
                selection.keys.remove(other);
                itemChanged(other, false);
            }
        }
        selection.keys.add(key);
        itemChanged(key, true);
        selectionChanged();
        return true;
    }

    boolean deselect(K key) {
        if (key == null || !selection.contains(key) || !predicate.canSetStateForKey(key, false)) {
            return false;
        }
        selection.keys.remove(key);
        itemChanged(key, false);
        selectionChanged();
        return true;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        List<K> cleared = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : cleared) {
            itemChanged(key, false);
        }
        selectionChanged();
        return true;
    }

    private void itemChanged(K key, boolean selected) {
        int position = keyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (position >= 0 && adapter != null && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onItemStateChanged(key, selected);
        }
    }

    private void selectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }

    /** Decides which keys may change state and whether several may be selected together. */
    public abstract static class SelectionPredicate<K> {

        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told of each item whose state changed, then once of the changed selection. */
    public abstract static class SelectionObserver<K> {

        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public static final class Builder<K> {

        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }
}
