/*
 * Declares a single-method callback that receives an event of type E.
 */
package unnamed;

public interface EventHandler<E> {
    void eventOccurred(E event);
}
