/*
 * Round-trips values through kotlinx Json with this module's serializers: every 16-bit pattern of
 * the unsigned short, lists built by an ArrayListSerializer subclass, and the Nothing serializer,
 * which refuses both ways. It also checks which descriptors DescriptorSets counts as unsigned.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UByteSerializer;
import kotlinx.serialization.internal.UIntSerializer;
import kotlinx.serialization.internal.ULongSerializer;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class SerializationTest {
    private static final Json JSON = Json.Default;

    @Test
    public void uShortRoundTripsAll16BitsThroughJson() {
        // All 65536 patterns, from 0 through 0xFFFF, are tried.
        for (int bits = 0; bits <= 0xFFFF; bits++) {
            // The short holds the raw bits, yet the text is the unsigned number: bits 0xFFFF,
            // stored as -1, encode as 65535 and decode back to -1.
            String text = JSON.encodeToString(UShortSerializer.INSTANCE, new UShortValue((short) bits));
            assertEquals(String.valueOf(bits), text);
            assertEquals((short) bits, ((UShortValue) JSON.decodeFromString(UShortSerializer.INSTANCE, text)).data);
        }
    }

    @Test
    public void arrayListSerializerWritesEachElementAndInsertsReadOnesAtTheirIndex() {
        // The subclass supplies the descriptor, size, iterator and ArrayList builder, while
        // element writing and insertion come from ArrayListSerializer.
        ArrayListSerializer strings = new ArrayListSerializer(StringSerializer.INSTANCE) {
            @Override
            public SerialDescriptor getDescriptor() {
                return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE).getDescriptor();
            }

            @Override
            public int collectionSize(Object collection) {
                return ((List) collection).size();
            }

            @Override
            public Iterator collectionIterator(Object collection) {
                return ((List) collection).iterator();
            }

            @Override
            public Object builder() {
                return new ArrayList();
            }
        };
        assertEquals("[\"a\",\"b\",\"c\"]", JSON.encodeToString(strings, List.of("a", "b", "c")));
        assertEquals(List.of("a", "b", "c"), JSON.decodeFromString(strings, "[\"a\",\"b\",\"c\"]"));
        ArrayList list = new ArrayList(List.of("b"));
        // insertElement places the element at the given index, ahead of the b already there,
        // rather than appending it.
        strings.insertElement(0, list, "a");
        assertEquals(List.of("a", "b"), list);
    }

    @Test
    public void nothingSerializerRefusesBothWays() {
        SerializationException read = assertThrows(SerializationException.class, () -> JSON.decodeFromString(NothingSerializer.INSTANCE, "1"));
        assertEquals("'kotlin.Nothing' does not have instances", read.getMessage());
        // Encoding null fails with NullPointerException rather than with a SerializationException.
        assertThrows(NullPointerException.class, () -> JSON.encodeToString(NothingSerializer.INSTANCE, null));
    }

    @Test
    public void descriptorSetsKnowTheFourUnsignedDescriptors() {
        for (KSerializer known : List.of(UIntSerializer.INSTANCE, ULongSerializer.INSTANCE, UByteSerializer.INSTANCE, kotlinx.serialization.internal.UShortSerializer.INSTANCE)) {
            assertTrue(DescriptorSets.isUnsignedNumber(known.getDescriptor()));
        }
        // The module's own UShortSerializer descriptor is recognized as well.
        assertTrue(DescriptorSets.isUnsignedNumber(UShortSerializer.descriptor));
        assertFalse(DescriptorSets.isUnsignedNumber(ShortSerializer.INSTANCE.getDescriptor()));
        // Neither plain Short nor an inline-class descriptor over short counts as unsigned.
        assertFalse(DescriptorSets.isUnsignedNumber(InlineClassDescriptorKt.InlinePrimitiveDescriptor("app.Port", ShortSerializer.INSTANCE)));
    }
}
