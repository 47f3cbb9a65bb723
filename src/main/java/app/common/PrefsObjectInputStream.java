/*
 * Deserializes objects stored in preferences, looking classes up first through the loader that
 * loaded this class.
 */
package app.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/** Reads objects stored in preferences, resolving their classes through the app's class loader. */
public class PrefsObjectInputStream extends ObjectInputStream {

    public PrefsObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            // Looks the class up without initializing it; on a miss, ObjectInputStream's default
            // lookup is tried.
            return Class.forName(desc.getName(), false, PrefsObjectInputStream.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return super.resolveClass(desc);
        }
    }
}
