/*
 * Serializes list-shaped collections one element at a time with a single element serializer, and
 * on decoding inserts each element into an ArrayList builder at its index. Encoding opens a
 * structure for the descriptor and writes elements from the collection's iterator, using each
 * element's position as its index. It then closes that same structure. The size, iterator and
 * descriptor come from getDescriptor, collectionSize and collectionIterator, which this class
 * calls but does not define.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class ArrayListSerializer extends CollectionSerializerBase {

    public final KSerializer elementSerializer;

    public ArrayListSerializer(KSerializer elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    @Override
    public void readElement(CompositeDecoder decoder, int index, Object builder) {
        // Decodes the element at this index with the stored element serializer and no previous
        // value, then puts it at the same index in the builder.
        insertElement(index, builder, decoder.decodeSerializableElement(getDescriptor(), index, this.elementSerializer, null));
    }

    public void insertElement(int index, Object builder, Object element) {
        // The builder must be an ArrayList, and the index must lie between 0 and its current size.
        // Elements must therefore arrive in order: index 2 is accepted only after indices 0 and 1.
        ArrayList arrayList = (ArrayList) builder;
        arrayList.add(index, element);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        int size = collectionSize(obj);
        SerialDescriptor descriptor = getDescriptor();
        // Encoders that are not an AbstractEncoder fail here with ClassCastException.
        CompositeEncoder composite = ((AbstractEncoder) encoder).beginStructure(descriptor);
        Iterator iterator = collectionIterator(obj);
        int i = 0;
        // The loop is bounded by the size taken up front, not by hasNext, so the iterator must
        // yield at least that many elements.
        while (i < size) {
            SerialDescriptor descriptor2 = getDescriptor();
            Object next = iterator.next();
            ((AbstractEncoder) composite).encodeSerializableElement(descriptor2, i, this.elementSerializer, next);
            i++;
        }
        // Closes with the same descriptor that opened the structure.
        composite.endStructure(descriptor);
    }
}
