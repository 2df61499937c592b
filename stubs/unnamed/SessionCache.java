// Stand-in for a type of the bundled libraries that is only passed on here.
package unnamed;

public final class SessionCache {
}
