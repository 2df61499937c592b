// Stand-in for Kotlin's ClassBasedDeclarationContainer: marks a type that stands for a Java class.
package unnamed;

public interface ClassContainer {
}
