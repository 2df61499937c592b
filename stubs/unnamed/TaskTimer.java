// Stand-in for the audio switch's clock: what its SCO jobs time their steps by.
package unnamed;

public interface TaskTimer {
}
