// Stand-in for the chain set whose views FactoryProvider makes when first asked.
package unnamed;

public final class ChainSet {
}
