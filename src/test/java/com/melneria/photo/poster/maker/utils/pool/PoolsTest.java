/*
 * Checks Pools: the list pool hands back a released list, cleared, and creates a fresh list once
 * it is empty. The plain and thread-safe pools, each of capacity 1, flip a Poolable's
 * StateVerifier to recycled on release and back to live on acquire.
 */
package com.melneria.photo.poster.maker.utils.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    /**
     * Minimal Poolable whose verifier the pool flips.
     */
    static class Item implements Pools.Poolable {
        final StateVerifier verifier = StateVerifier.create();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void listPoolReusesClearedLists() {
        Pool<List<String>> pool = Pools.simpleListPool();
        List<String> list = pool.acquire();
        list.add("a");
        assertTrue(pool.release(list));
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
        // The pool's only list has just been taken, so this acquire must create a new one.
        assertNotSame(list, pool.acquire());
    }

    @Test
    public void poolableIsMarkedRecycledOnReleaseAndLiveOnAcquire() {
        // One-element array so the factory lambdas can count creations; each pool creates one item
        // and then reuses it, giving 2 in total.
        int[] created = {0};
        for (Pool<Item> pool : List.of(Pools.pool(1, () -> { created[0]++; return new Item(); }),
                Pools.threadSafePool(1, () -> { created[0]++; return new Item(); }))) {
            Item item = pool.acquire();
            item.getStateVerifier().throwIfRecycled();
            pool.release(item);
            try {
                item.getStateVerifier().throwIfRecycled();
                fail("released item passed the check");
            } catch (IllegalStateException expected) {
                assertEquals("Already released", expected.getMessage());
            }
            assertSame(item, pool.acquire());
            item.getStateVerifier().throwIfRecycled();
        }
        assertEquals(2, created[0]);
    }
}
