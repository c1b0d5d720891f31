// Stand-in for the GUI's perspectives of the document widget (not rebuilt): a fixed list, the current one kept and printed.
package unnamed;

import java.util.List;

public class Perspectives implements ModeProvider {
    private final List<Perspective> mPerspectives =
        List.of(new Perspective("Arrange"), new Perspective("Mix"), new Perspective("Edit"));
    private final Attribute<Perspective> mCurrent = new Attribute<>(mPerspectives.get(0));

    public Perspective getPerspective(String name) {
        for (Perspective perspective : mPerspectives) {
            if (perspective.toString().equals(name)) {
                return perspective;
            }
        }
        return null;
    }

    public void setCurrent(Perspective perspective) {
        mCurrent.set(perspective);
        System.out.println("[screen] perspective " + perspective);
    }

    void select(int step) {
        int index = mPerspectives.indexOf(mCurrent.get()) + step;
        setCurrent(mPerspectives.get(Math.floorMod(index, mPerspectives.size())));
    }

    public Attribute<Perspective> getSelectedMode() {
        return mCurrent;
    }
}
