/*
 * Checks by reflection that the two generated R tables agree and are well-formed. table flattens
 * each nested class into a name-sorted map of field name to value, and every test works on that
 * view. One test requires the impl table to match the ads table field for field. One requires ids
 * outside styleable to be unique, to carry package byte 0x7f and to share one type byte per nested
 * class that no other class uses. One requires each styleable index to pick, from its array, the
 * attr named after the underscore.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;

public class RTablesTest {
    /**
     * Both R classes checked by the per-table tests.
     */
    private static final Class<?>[] TABLES = { R.class, com.google.android.gms.ads.impl.R.class };

    /** The nested classes of an R class, each as a map from field name to its value. */
    private static Map<String, Map<String, Object>> table(Class<?> r) throws IllegalAccessException {
        // TreeMap keeps types and fields sorted by name, so iteration and the first failure
        // reported are the same on every run.
        Map<String, Map<String, Object>> types = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            Map<String, Object> fields = new TreeMap<>();
            for (Field field : type.getDeclaredFields()) {
                // Passing null reads a static field; an instance field here would throw
                // NullPointerException.
                fields.put(field.getName(), field.get(null));
            }
            types.put(type.getSimpleName(), fields);
        }
        return types;
    }

    @Test
    public void implTableHoldsTheAdsTable() throws Exception {
        Map<String, Map<String, Object>> ads = table(R.class);
        Map<String, Map<String, Object>> impl = table(com.google.android.gms.ads.impl.R.class);
        // Comparing key sets first means impl.get(type) below is never null, and also makes the
        // match exact rather than one-way.
        assertEquals(ads.keySet(), impl.keySet());
        for (String type : ads.keySet()) {
            assertEquals(type, ads.get(type).keySet(), impl.get(type).keySet());
            for (Map.Entry<String, Object> field : ads.get(type).entrySet()) {
                Object other = impl.get(type).get(field.getKey());
                String name = type + "." + field.getKey();
                // Arrays need assertArrayEquals because equals on int[] compares identity, not
                // contents.
                if (field.getValue() instanceof int[]) {
                    assertArrayEquals(name, (int[]) field.getValue(), (int[]) other);
                } else {
                    assertEquals(name, field.getValue(), other);
                }
            }
        }
    }

    @Test
    public void idsAreDistinctAppIdsWithOneTypeBytePerType() throws Exception {
        for (Class<?> r : TABLES) {
            // Reset for each table, since the two tables may reuse the same type bytes.
            Map<Integer, String> typeBytes = new HashMap<>();
            for (Map.Entry<String, Map<String, Object>> type : table(r).entrySet()) {
                // styleable holds arrays and indexes, not resource ids, so it has no type byte.
                if (type.getKey().equals("styleable")) {
                    continue;
                }
                Set<Integer> seen = new HashSet<>();
                Integer typeByte = null;
                for (Map.Entry<String, Object> field : type.getValue().entrySet()) {
                    int id = (Integer) field.getValue();
                    String name = r.getName() + "." + type.getKey() + "." + field.getKey();
                    assertTrue(name + " repeats an id", seen.add(id));
                    // Unsigned shift leaves only the top byte: 0x7f030002 >>> 24 gives 0x7f.
                    assertEquals(name + " package byte", 0x7f, id >>> 24);
                    if (typeByte == null) {
                        // Bits 16 to 23 are the type byte: 0x7f030002 gives 0x03. The first field
                        // fixes it for the type; put returns the type that already claimed it, so
                        // a second type with that byte fails.
                        typeByte = (id >> 16) & 0xff;
                        String before = typeBytes.put(typeByte, type.getKey());
                        assertTrue(name + " shares its type byte with " + before, before == null);
                    }
                    assertEquals(name + " type byte", (int) typeByte, (id >> 16) & 0xff);
                }
            }
        }
    }

    @Test
    public void styleableIndexesPickTheirAttributes() throws Exception {
        for (Class<?> r : TABLES) {
            Map<String, Map<String, Object>> table = table(r);
            Map<String, Object> styleable = table.get("styleable");
            for (Map.Entry<String, Object> field : styleable.entrySet()) {
                // Only the int index fields are checked; arrays are reached through their names.
                if (field.getValue() instanceof int[]) {
                    continue;
                }
                String name = r.getName() + ".styleable." + field.getKey();
                // Splits at the first underscore: AdsAttrs_adUnitId names array AdsAttrs and attr
                // adUnitId.
                int cut = field.getKey().indexOf('_');
                assertTrue(name + " names no array", cut > 0);
                int[] array = (int[]) styleable.get(field.getKey().substring(0, cut));
                assertNotNull(name + " names no array", array);
                Object attr = table.get("attr").get(field.getKey().substring(cut + 1));
                assertNotNull(name + " names no attr", attr);
                // The index must fall inside the array, and the id at that slot must equal the
                // attr id.
                assertEquals(name, attr, array[(Integer) field.getValue()]);
            }
        }
    }
}
