// Stand-in for the builder of a ResourcePool's configuration: one flag per option, 1 when set.
package unnamed;

public final class ConfigBuilder {
    public boolean firstOption;
    public boolean secondOption;
    public boolean thirdOption;

    public int[] build() {
        return new int[]{firstOption ? 1 : 0, secondOption ? 1 : 0, thirdOption ? 1 : 0};
    }
}
