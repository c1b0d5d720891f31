package unnamed;

import java.util.Arrays;
import java.util.stream.Collectors;

public abstract class dJ extends Exception {
    protected dJ() {
    }

    protected dJ(Throwable cause) {
        super(cause);
    }

    protected abstract Object[] a();

    @Override
    public String getMessage() {
        return Arrays.stream(a()).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
