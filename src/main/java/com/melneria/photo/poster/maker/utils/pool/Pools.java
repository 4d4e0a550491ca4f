package com.melneria.photo.poster.maker.utils.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a number of pool implementations implementing {@link Pool}
 * with configurable pool size and factories.
 */
public final class Pools {
  /**
   * Stateless, so one instance can serve every element type through getNoOpResetter.
   */
  private static final Resetter<Object> noOpResetter =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /** Returns a pool of at most 20 {@link java.util.List} instances that are cleared on release. */
  public static <T> Pool<List<T>> simpleListPool() {
    // The default cap is 20 idle lists. Further releases are dropped once it is full.
    return simpleListPool(20);
  }

  /**
   * Returns a pool of at most the given number of {@link java.util.List} instances. Lists are
   * cleared when they are released back to the pool.
   */
  public static <T> Pool<List<T>> simpleListPool(int maxPoolSize) {
    // SynchronizedPool lets any thread use this pool. A released list is cleared, so an acquired
    // one always starts empty.
    return pool(
        new SynchronizedPool(maxPoolSize),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            object.clear();
          }
        });
  }

  /** Returns a new pool of the given size that performs poolable-specific resetting logic. */
  public static <T extends Poolable> Pool<T> pool(int size, Factory<T> factory) {
    // SimplePool does no locking, so use this pool from one thread only; threadSafePool is the
    // locked variant.
    return pool(new SimplePool(size), factory);
  }

  private static <T extends Poolable> Pool<T> pool(
      Pool<T> pool, Factory<T> factory) {
    return pool(pool, factory, Pools.<T>getNoOpResetter());
  }

  private static <T> Pool<T> pool(
          Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new PoolImpl<>(pool, factory, resetter);
  }

  /** Returns a pool of the given size that performs poolable-specific resetting logic. */
  public static <T extends Poolable> Pool<T> threadSafePool(
      int size, Factory<T> factory) {
    return pool(new SynchronizedPool(size), factory);
  }

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getNoOpResetter() {
    // The unchecked cast holds for every T because reset never touches its argument.
    return (Resetter<T>) noOpResetter;
  }

  /** Implemented by pooled objects whose recycled state is tracked by a {@link StateVerifier}. */
  public interface Poolable {
    /** Returns the {@link StateVerifier} for this class. */
    StateVerifier getStateVerifier();
  }

  /** A factory that creates the objects used by a pool. */
  public interface Factory<T> {
    /** Creates the new object. */
    T create();
  }

  /** A callback interface that allows the implementing class to reset state before reuse. */
  public interface Resetter<T> {
    /** Resets the object before it is returned to the pool. */
    void reset(T object);
  }

  private static final class PoolImpl<T> implements Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    PoolImpl(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // The pool returns null when it holds nothing; a new object is then built. So acquire gives
      // null only if the factory does.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // Creation is logged only when the "FactoryPools" tag is enabled at VERBOSE.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Clears the recycled flag so throwIfRecycled passes while the caller holds the object.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(T element) {
      // Flags the element before reset. If the pool is full, release returns false and the element
      // is dropped while still flagged.
      if (element instanceof Poolable) {
        ((Poolable) element).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(element);

      return pool.release(element);
    }
  }
}
