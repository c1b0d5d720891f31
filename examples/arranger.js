function init() {
    var arranger = host.createArrangerSection("Arranger", 0);
    arranger.addPlaybackFollowObserver(function (on) { host.println("playback follow: " + on); });
    arranger.addTrackRowHeightObserver(function (large) { host.println("large track rows: " + large); });
    arranger.addCueMarkerVisibilityObserver(function (visible) { host.println("cue markers visible: " + visible); });
    arranger.togglePlaybackFollow();
    arranger.toggleTrackRowHeight();
    arranger.toggleCueMarkerVisibility();
}
