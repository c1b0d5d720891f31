package unnamed;

public interface ColorListener<E> {
    void eventOccurred(E event);
}
