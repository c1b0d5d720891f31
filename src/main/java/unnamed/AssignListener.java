/*
 * Callback for replacing the item at an index, receiving both the previous item and the new one.
 */
package unnamed;

public interface AssignListener<T> {
    void onAssign(int index, T oldItem, T newItem);
}
