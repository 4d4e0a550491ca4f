/*
 * Tracks whether a pooled object has been released. Pools' PoolImpl clears the flag on acquire and
 * sets it on release, and throwIfRecycled throws while the flag is set.
 */
package com.melneria.photo.poster.maker.utils.pool;

/** Helps ensure we don't reuse a released object. */
public abstract class StateVerifier {
    /**
     * Package-private, so only code in this package can change the state.
     */
    abstract void setRecycled(boolean isRecycled);

    /**
     * Throws an {@link java.lang.IllegalStateException} if released.
     */
    public abstract void throwIfRecycled();

    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    private static class DefaultStateVerifier extends StateVerifier {
        /**
         * volatile, so a release on one thread is seen by throwIfRecycled on another.
         */
        private volatile boolean recycled;

        @Override
        public void setRecycled(boolean isRecycled) {
            this.recycled = isRecycled;
        }

        @Override
        public void throwIfRecycled() {
            if (recycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * A private constructor, so only nested classes can extend this one.
     */
    private StateVerifier() {
    }
}
