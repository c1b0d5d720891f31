/*
 * Concrete matrix item whose create method runs initItem, then initBase, then finishSetup, and
 * asserts that the result is valid before returning it.
 */
package unnamed;

public class StopTrackQueuedMatrixItem
extends AbstractStopTrackQueuedMatrixItem {

	public static StopTrackQueuedMatrixItem create() {
		StopTrackQueuedMatrixItem result = new StopTrackQueuedMatrixItem();
		result.initTrackSetup();
		result.finishSetup();
		assert result.isValid();
		return result;
	}

	protected StopTrackQueuedMatrixItem() {
	}

	protected final void initTrackSetup() {
		super.initItem();
		initBase();
	}
}
