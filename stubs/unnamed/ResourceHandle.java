// Stand-in for the handle that a ResourcePool hands out.
package unnamed;

public interface ResourceHandle {
}
