/*
 * Interface for a resource pool with open, acquire, release and close operations, plus three flag
 * arrays computed once at class initialization from ConfigBuilder.
 */
package unnamed;

public interface ResourcePool {
    public static final Object lock = new Object();
    public static final int[] defaultFlags = new ConfigBuilder().build();
    public static final int[] secondOptionFlags = createSecondOptionFlags();

    static int[] createSecondOptionFlags() {
        // Each factory first builds a throwaway configuration with the earlier options set, then
        // returns the flags of a fresh builder with only its own option set.
        ConfigBuilder discarded = new ConfigBuilder();
        discarded.firstOption = true;
        // The result of this build is not kept.
        discarded.build();
        ConfigBuilder builder = new ConfigBuilder();
        builder.secondOption = true;
        return builder.build();
    }

    public static final int[] thirdOptionFlags = createThirdOptionFlags();

    static int[] createThirdOptionFlags() {
        ConfigBuilder discarded = new ConfigBuilder();
        discarded.firstOption = true;
        discarded.secondOption = true;
        // The result of this build is not kept.
        discarded.build();
        ConfigBuilder builder = new ConfigBuilder();
        builder.thirdOption = true;
        return builder.build();
    }

    ResourceHandle acquire();

    void close();

    void open();

    void release();
}
