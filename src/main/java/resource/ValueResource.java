/*
 * An abstract Glide Resource base that holds a fixed non-null object and returns it unchanged from
 * get.
 */
package resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/** Resource that simply wraps a value. */
public abstract class ValueResource implements Resource {
  /** Cannot be null */
  public final Object value;

  public ValueResource(Object value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @Override public Class getResourceClass() { return value.getClass(); }

  @Override public final Object get() {
    return value;
  }

  /**
   * Reports a size of 1 whatever the value holds, and recycle frees nothing, so the value stays
   * usable after release.
   */
  @Override public final int getSize() { return 1; }

  @Override public void recycle() {
    //nop
  }
}
