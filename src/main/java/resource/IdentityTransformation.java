/*
 * A Glide Transformation that leaves images as they are, shared through one INSTANCE that
 * getInstance casts back to this class.
 */
package resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/** A transformation that returns the given resource without modification. */
public final class IdentityTransformation implements Transformation{

  public static final Transformation INSTANCE = new IdentityTransformation();

  public static IdentityTransformation getInstance() {
    return (IdentityTransformation)INSTANCE;
  }

  @Override public Resource transform(
      Context context,
      Resource resource,
      int outWidth,
      int outHeight) {
    return resource;
  }

  /**
   * Adding nothing to the digest means this transformation leaves cache keys unchanged.
   */
  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Nothing to do.
  }
}
