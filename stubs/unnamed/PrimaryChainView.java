// Stand-in for the primary view of a ChainSet.
package unnamed;

public final class PrimaryChainView {
    public final ChainSet source;

    public PrimaryChainView(ChainSet source) {
        this.source = source;
    }
}
