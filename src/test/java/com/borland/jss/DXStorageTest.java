/*
 * Exercises JSS session storage backed by DXStorageFactory. One test reaches the factory through
 * AbstractStorageFactory.createFactory with the ORB ready and checks put, get and remove results;
 * the others construct DXStorageFactory directly with jss.dummyFactory set. A second factory over
 * the same working directory must see the first one's committed entries and key ranges, and
 * collect must drop expired entries only.
 */
package com.borland.jss;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.jss.gen.Storage;
import com.mivotro.j2ee.utils.POAUtils;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DXStorageTest {

    @TempDir
    File dir;

    /**
     * The store file lives in the test's temporary directory under the name from jss.pstore.
     */
    private Properties props(boolean dummy) {
        Properties p = new Properties();
        p.setProperty("jss.workingDir", dir.getPath());
        p.setProperty("jss.pstore", "test_jss");
        p.setProperty("jss.maxIdle", "0");
        if (dummy) {
            p.setProperty("jss.dummyFactory", "true");
        }
        return p;
    }

    @Test
    void storesReadsAndRemovesSessionStateThroughAStorageOfTheFactory() {
        POAUtils.getRootPoa(); // as at the container's start: the ORB, with its POA manager active
        AbstractStorageFactory factory = AbstractStorageFactory.createFactory(props(false));
        assertTrue(factory instanceof DXStorageFactory);
        try {
            Storage storage = factory.create_storage("JSS_EJB", true);
            String key = storage.getNextKey();

            // The boolean from put and putWithTimeout tells whether the key already held an entry:
            // false for a new one, true for a replacement.
            assertFalse(storage.putWithTimeout(key, "state-1".getBytes(), 60000), "a new entry is added");
            assertEquals("state-1", new String(storage.getWithTimeout(key, 60000)));
            assertTrue(storage.put(key, "state-2".getBytes()), "an existing entry is replaced");
            assertEquals("state-2", new String(storage.get(key)));

            assertTrue(storage.remove(key));
            // A missing entry reads as an empty array, not null, and a second remove returns
            // false.
            assertEquals(0, storage.get(key).length, "a removed entry reads as empty");
            assertFalse(storage.remove(key));
        } finally {
            factory.shutdown();
        }
        assertTrue(new File(dir, "test_jss").isFile(), "the store file is named after jss.pstore");
    }

    @Test
    void committedStateAndKeyRangesOutliveTheFactory() {
        DXStorageFactory factory = new DXStorageFactory(props(true));
        AbstractStorageImpl storage = factory.newStorage("web");
        storage.put("s1", new byte[] {1, 2, 3});
        // getNextKeyRange(5) returns 0 and reserves 0 to 4, so the next factory's first range
        // starts at 5.
        assertEquals(0, storage.getNextKeyRange(5));
        storage.shutdown();
        factory.shutdown();

        factory = new DXStorageFactory(props(true));
        storage = factory.newStorage("web");
        try {
            assertArrayEquals(new byte[] {1, 2, 3}, storage.get("s1"));
            assertEquals(5, storage.getNextKeyRange(1), "key numbering goes on after the reserved range");
            assertEquals(0, factory.newStorage("other").getNextKeyRange(1), "each storage numbers its own keys");
        } finally {
            storage.shutdown();
            factory.shutdown();
        }
    }

    @Test
    void collectRemovesOnlyExpiredEntries() throws Exception {
        DXStorageFactory factory = new DXStorageFactory(props(true));
        AbstractStorageImpl storage = factory.newStorage("gc");
        try {
            // A timeout of 0 makes the entry expire at once; the 20 ms sleep makes sure the clock
            // has moved past it before collect.
            storage.putWithTimeout("expired", new byte[] {1}, 0);
            storage.putWithTimeout("fresh", new byte[] {2}, 60000);
            storage.put("untimed", new byte[] {3});
            Thread.sleep(20);

            storage.collect();

            assertEquals(0, storage.get("expired").length);
            assertArrayEquals(new byte[] {2}, storage.get("fresh"));
            assertArrayEquals(new byte[] {3}, storage.get("untimed"), "an entry without a timeout never expires");
            assertEquals(2, storage.size());
        } finally {
            storage.shutdown();
            factory.shutdown();
        }
    }
}
