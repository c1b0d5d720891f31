package unnamed;

public class TrackItem extends Track2 {
    public TrackItem(Document project, String name, TrackColor color, int numSlots) {
        super(project, name, color, numSlots);
    }

    public boolean isInstanceOf(Class type) {
        return type.isInstance(getProject());
    }
}
