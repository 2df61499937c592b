// Stand-in for LiveKit's Track.Source.
package unnamed;

public enum TrackSource {
    SCREEN_SHARE
}
