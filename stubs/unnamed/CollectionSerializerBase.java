// Stand-in for kotlinx.serialization's collection serializer base: reads a collection element by element.
package unnamed;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public abstract class CollectionSerializerBase implements KSerializer {
    public abstract int collectionSize(Object collection);

    public abstract Iterator collectionIterator(Object collection);

    /** The empty collection that the read elements go into. */
    public abstract Object builder();

    public abstract void readElement(CompositeDecoder decoder, int index, Object builder);

    @Override
    public Object deserialize(Decoder decoder) {
        Object builder = builder();
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        for (int index = composite.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = composite.decodeElementIndex(descriptor)) {
            readElement(composite, index, builder);
        }
        composite.endStructure(descriptor);
        // Returns the builder as is, whereas kotlinx's AbstractCollectionSerializer passes it
        // through toResult and reads sequentially when decodeSequentially allows.
        return builder;
    }
}
