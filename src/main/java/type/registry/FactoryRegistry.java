/*
 * Stores Glide Encoder instances by data class and returns the first registered one whose class is
 * the same as, or a supertype of, the queried class. Registration order sets priority: an Encoder
 * for Object registered first would hide every later entry. Both register and find lock on the
 * registry.
 */
package type.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

public class FactoryRegistry {
    public final List<FactoryEntry> entries = new ArrayList<>();

    public synchronized void register(Class dataType, Encoder factory) {
        entries.add(new FactoryEntry(dataType, factory));
    }

    public synchronized Encoder find(Class dataType) {
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            FactoryEntry entry = entries.get(i);
            if (entry.matches(dataType)) {
                return entry.handler;
            }
        }
        // Null when no entry matches, including when nothing has been registered.
        return null;
    }

    public static final class FactoryEntry {
        public final Class type;
        public final Encoder handler;

        public FactoryEntry(Class type, Encoder handler) {
            this.type = type;
            this.handler = handler;
        }

        public boolean matches(Class dataType) {
            // Example: an entry for InputStream matches a FileInputStream query, but an entry for
            // FileInputStream does not match an InputStream query.
            return type.isAssignableFrom(dataType);
        }
    }
}
