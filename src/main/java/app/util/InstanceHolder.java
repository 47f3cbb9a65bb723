/*
 * Creates the ApiService on first request through its companion's create and reuses that instance
 * afterwards.
 */
package app.util;

public abstract class InstanceHolder {

    public static ApiService cachedInstance;

    public static ApiService getInstance() {
        if (cachedInstance == null) {
            cachedInstance = ApiService.Companion.create();
        }
        return cachedInstance;
    }

}
