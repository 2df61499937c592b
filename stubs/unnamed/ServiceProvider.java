// Stand-in for a dependency provider (javax.inject.Provider).
package unnamed;

public interface ServiceProvider {
    Object get();
}
