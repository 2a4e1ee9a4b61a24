package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class a_2 {
  // Resetter that leaves objects as they are.
  public static final e_2<Object> a =
      new e_2<Object>() {
        @Override
        public void a(Object object) {
        }
      };

  /**
   * Wraps a backing pool of maxSize with the given factory and the resetter that does nothing.
   */
  public static <T extends d_2> Pools.Pool<T> a(int maxSize, b_2<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxSize);
    e_2 resetter = a;
    return new c_2<>(pool, factory, resetter);
  }

  /**
   * Pool that creates missing objects with its factory and marks pooled objects as released
   * or in use.
   */
  public static final class c_2<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> c_4;
    public final b_2<T> a;
    public final e_2<T> b;

    public c_2(Pools.Pool<T> c_4, b_2<T> a, e_2<T> b) {
      this.c_4 = c_4;
      this.a = a;
      this.b = b;
    }

    @Override
    public T acquire() {
      T result = c_4.acquire();
      // When the backing pool is empty, the factory makes a new object, so callers get one either
      // way.
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Objects exposing d() get their flag cleared when handed out and set again on release;
      // other types pass through untouched.
      if (result instanceof d_2) {
        ((d_2) result).d().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof d_2) {
        ((d_2) instance).d().setRecycled(true);
      }
      // The reset runs before the object goes back. The result is whatever the backing pool
      // returns.
      b.a(instance);
      return c_4.release(instance);
    }
  }

  public interface d_2 {
    f_2 d();
  }

  // Released-state flag of a pooled object (Glide's StateVerifier keeps its setter package-private).
  public interface f_2 {
    void setRecycled(boolean isRecycled);
  }

  public interface e_2<T> {
    void a(T object);
  }

  public interface b_2<T> {
    T a();
  }
}
