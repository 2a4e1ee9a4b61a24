package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
  // Resetter that leaves objects as they are.
  public static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
      };

  /**
   * Wraps a backing pool of maxSize with the given factory and the resetter that does nothing.
   */
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int maxSize, Factory<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxSize);
    Resetter resetter = EMPTY_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Pool that creates missing objects with its factory and marks pooled objects as released
   * or in use.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // When the backing pool is empty, the factory makes a new object, so callers get one either
      // way.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Objects exposing getVerifier() get their flag cleared when handed out and set again on
      // release; other types pass through untouched.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      // The reset runs before the object goes back. The result is whatever the backing pool
      // returns.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Poolable {
    StateVerifier getVerifier();
  }

  // Released-state flag of a pooled object (Glide's StateVerifier keeps its setter package-private).
  public interface StateVerifier {
    void setRecycled(boolean isRecycled);
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }
}
