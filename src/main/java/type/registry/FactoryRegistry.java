package type.registry;

import java.util.ArrayList;
import java.util.List;

import codec.Factory;

/**
 * Maps data types to factories. The first entry whose type is dataType or a supertype of it wins,
 * so registration order decides overlaps.
 */
public class FactoryRegistry {
    public final List<FactoryEntry> entries = new ArrayList<>();

    public synchronized void register(Class dataType, Factory factory) {
        entries.add(new FactoryEntry(dataType, factory));
    }

    /**
     * Returns null when nothing matches. The lock keeps size valid for the whole loop.
     */
    public synchronized Factory find(Class dataType) {
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            FactoryEntry entry = entries.get(i);
            if (entry.matches(dataType)) {
                return entry.handler;
            }
        }
        return null;
    }

    public static final class FactoryEntry {
        public final Class type;
        public final Factory handler;

        public FactoryEntry(Class type, Factory handler) {
            this.type = type;
            this.handler = handler;
        }

        public boolean matches(Class dataType) {
            return type.isAssignableFrom(dataType);
        }
    }
}
