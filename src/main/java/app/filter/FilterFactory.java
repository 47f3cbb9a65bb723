/*
 * Creates a Glide Transition from a data source and a mipmap flag.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface FilterFactory {
    Transition create(DataSource config, boolean mipMapEnabled);
}
