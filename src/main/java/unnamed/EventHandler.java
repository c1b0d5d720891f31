package unnamed;

public interface EventHandler<E> extends ColorListener<E> {
}
