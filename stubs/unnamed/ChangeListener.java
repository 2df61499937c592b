// Stand-in for a listener kept in a library's listener set.
package unnamed;

public interface ChangeListener {
}
