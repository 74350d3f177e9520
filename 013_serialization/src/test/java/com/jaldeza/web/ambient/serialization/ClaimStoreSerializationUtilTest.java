/*
 * Writes claim stores to JSON with ClaimStoreSerializationUtil backed by a ClaimStoreSerializer,
 * reads them back and compares the claims with those written. The cases cover quoted strings,
 * numbers, lists and dates, sets and maps whose runtime class must survive, collections without a
 * public constructor, and null values both inside a list and as a claim's own value.
 */
package com.jaldeza.web.ambient.serialization;

import static org.junit.Assert.assertEquals;

import com.telmerex.ambientdata.claimstore.ClaimStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

public class ClaimStoreSerializationUtilTest {

    @Test
    public void roundTripsAClaimStoreWithItsValueTypes() throws ClassNotFoundException {
        ClaimStore claimStore = new ClaimStore();
        // The embedded double quotes check that escaping inside the JSON survives the round trip.
        claimStore.put(URI.create("taf:claim:name"), "say \"hi\"");
        claimStore.put(URI.create("taf:claim:count"), 3);
        claimStore.put(URI.create("taf:claim:list"), new ArrayList<>(Arrays.asList("a", "b")));
        claimStore.put(URI.create("taf:claim:date"), new Date(1234567L));
        ClaimStoreSerializationUtil util = new ClaimStoreSerializationUtil(new ClaimStoreSerializer());

        // The false argument gives the unescaped JSON, which is what deserializeClaimStore reads
        // here.
        String json = util.serializeClaimStore(claimStore, false);
        ClaimStore restored = util.deserializeClaimStore(json, ClaimStore.class);

        assertEquals(claimStore.getAll(), restored.getAll());
        // The one-argument overload must equal the escaped form of the false output, which ties
        // the two overloads together.
        assertEquals(ClaimStoreSerializationUtil.escapeDoubleQuotes(json), util.serializeClaimStore(claimStore));
    }

    @Test
    public void rebuildsSetsAndMapsAsTheClassesTheyWereWrittenFrom() throws ClassNotFoundException {
        ClaimStore claimStore = new ClaimStore();
        claimStore.put(URI.create("taf:claim:set"), new HashSet<>(Arrays.asList("a", "b")));
        claimStore.put(URI.create("taf:claim:map"), new HashMap<>(Collections.singletonMap("k", "v")));
        ClaimStoreSerializationUtil util = new ClaimStoreSerializationUtil(new ClaimStoreSerializer());

        ClaimStore restored = util.deserializeClaimStore(util.serializeClaimStore(claimStore, false), ClaimStore.class);

        // Compared by exact class, so reading back another Set or Map implementation fails even
        // when the contents are equal.
        assertEquals(HashSet.class, restored.get(URI.create("taf:claim:set")).getClass());
        assertEquals(HashMap.class, restored.get(URI.create("taf:claim:map")).getClass());
        assertEquals(claimStore.getAll(), restored.getAll());
    }

    @Test
    public void collectionsAndMapsWithoutAPublicConstructorAreReadBackAsPlainOnes() throws ClassNotFoundException {
        ClaimStore claimStore = new ClaimStore();
        // These three values are built by JDK factory methods, and only the equality of the claims
        // is asserted, not their classes.
        claimStore.put(URI.create("taf:claim:list"), Arrays.asList("a", "b"));
        claimStore.put(URI.create("taf:claim:set"), Collections.singleton("a"));
        claimStore.put(URI.create("taf:claim:map"), Collections.unmodifiableMap(Collections.singletonMap("k", "v")));
        ClaimStoreSerializationUtil util = new ClaimStoreSerializationUtil(new ClaimStoreSerializer());

        ClaimStore restored = util.deserializeClaimStore(util.serializeClaimStore(claimStore, false), ClaimStore.class);

        assertEquals(claimStore.getAll(), restored.getAll());
    }

    @Test
    public void serializesAListWithAnEmptyElementAndAClaimWithoutValue() throws ClassNotFoundException {
        ClaimStore claimStore = new ClaimStore();
        // The null element must keep its place, as the assertion on the list below shows.
        claimStore.put(URI.create("taf:claim:list"), new ArrayList<>(Arrays.asList("a", null)));
        claimStore.put(URI.create("taf:claim:none"), null);
        ClaimStoreSerializationUtil util = new ClaimStoreSerializationUtil(new ClaimStoreSerializer());

        ClaimStore restored = util.deserializeClaimStore(util.serializeClaimStore(claimStore, false), ClaimStore.class);

        assertEquals(Arrays.asList("a", null), restored.get(URI.create("taf:claim:list")));
        // A claim stored with a null value must not stop deserialization and reads back as null.
        assertEquals(null, restored.get(URI.create("taf:claim:none")));
    }
}
