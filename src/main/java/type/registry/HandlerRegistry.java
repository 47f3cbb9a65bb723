/*
 * Stores Glide ResourceEncoder instances by data class and returns the first registered one whose
 * class is the same as, or a supertype of, the queried class. Because of this, registration order
 * decides which handler wins when several match. Both methods lock on the registry.
 */
package type.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class HandlerRegistry {
    public final List<HandlerEntry> entries = new ArrayList<>();

    public synchronized void register(Class dataType, ResourceEncoder handler) {
        entries.add(new HandlerEntry(dataType, handler));
    }

    public synchronized ResourceEncoder findHandler(Class dataType) {
        for (HandlerEntry entry : entries) {
            if (entry.matches(dataType)) {
                return entry.handler;
            }
        }
        // Null when no entry matches, including when the list is empty.
        return null;
    }

    public static final class HandlerEntry {
        public final Class type;
        public final ResourceEncoder handler;

        public HandlerEntry(Class type, ResourceEncoder handler) {
            this.type = type;
            this.handler = handler;
        }

        public boolean matches(Class dataType) {
            return type.isAssignableFrom(dataType);
        }
    }
}
