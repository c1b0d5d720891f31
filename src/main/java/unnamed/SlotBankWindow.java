/*
 * Shows a fixed-size window of a ListRef's items and reassigns the window whenever the list
 * changes or the window scrolls. assign clamps the first index, fills each position and reports to
 * the AssignListener only the positions whose item changed. It then updates the scroll flags and a
 * position fraction between 0 and 1. Linked windows are scrolled to the same first index.
 */
package unnamed;

import com.drarovan.ramona.core.ListRef;

import java.util.ArrayList;
import java.util.List;

public class SlotBankWindow {
    private final Object[] mItems;
    private final ListRef<?> mList;
    private final AssignListener mListener;
    private final List<SlotBankWindow> mLinkedWindows = new ArrayList<>();
    private final FlagAttribute mCanScrollUp = new FlagAttribute(false);
    private final FlagAttribute mCanScrollDown = new FlagAttribute(false);
    private final PositionAttribute mPosition = new PositionAttribute(0.0);
    private final EventHandler<Event> mListListener = event -> assign((List<?>) event.getNewValue());
    private int mFirst;

    public SlotBankWindow(int size, ListRef<?> list, AssignListener listener) {
        mItems = new Object[size];
        mList = list;
        mListener = listener;
        list.addListener(mListListener);
        assign(list.get());
    }

    public void scrollPage(int pages) {
        // Moves by whole windows: with size 4, scrollPage(-1) from index 8 asks for index 4.
        scrollTo(mFirst + pages * mItems.length);
    }

    public void scrollBy(int delta) {
        scrollTo(mFirst + delta);
    }

    public void scrollTo(int first) {
        // The index may be out of range; assign clamps it before the linked windows copy it.
        mFirst = first;
        assign(mList.get());
        for (SlotBankWindow window : mLinkedWindows) {
            window.scrollTo(mFirst);
        }
    }

    public FlagAttribute canScrollUp() {
        return mCanScrollUp;
    }

    public FlagAttribute canScrollDown() {
        return mCanScrollDown;
    }

    public PositionAttribute positionAttribute() {
        return mPosition;
    }

    public void addLinkedWindow(SlotBankWindow window) {
        mLinkedWindows.add(window);
        // A newly linked window is synced to this window's position at once.
        window.scrollTo(mFirst);
    }

    public void removeLinkedWindow(SlotBankWindow window) {
        mLinkedWindows.remove(window);
    }

    public void disconnect() {
        mList.removeListener(mListListener);
        // Assigning an empty list reports every occupied position as becoming null and resets the
        // first index to zero.
        assign(List.of());
    }

    private void assign(List<?> items) {
        // Example: size 4 with 10 items gives lastFirst 6, so scrollTo(8) shows items 6 to 9, can
        // scroll up but not down, and has position 1.0; scrollTo(3) gives position 0.5. With 2
        // items lastFirst is 0, positions 2 and 3 are null and the position is 0.0.
        int lastFirst = Math.max(0, items.size() - mItems.length);
        mFirst = Math.max(0, Math.min(mFirst, lastFirst));
        for (int i = 0; i < mItems.length; ++i) {
            Object oldItem = mItems[i];
            mItems[i] = mFirst + i < items.size() ? items.get(mFirst + i) : null;
            // Items are compared by identity, so an equal but distinct object still counts as a
            // change.
            if (mItems[i] != oldItem) {
                mListener.onAssign(i, oldItem, mItems[i]);
            }
        }
        mCanScrollUp.set(mFirst > 0);
        mCanScrollDown.set(mFirst < lastFirst);
        mPosition.set(lastFirst > 0 ? (double) mFirst / lastFirst : 0.0);
    }
}
