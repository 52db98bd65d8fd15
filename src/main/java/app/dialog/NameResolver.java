package app.dialog;

import android.content.Context;

/**
 * Resolves names.
 */
public interface NameResolver {
    /**
     * Resolves the given name.
     * @param activity  the context in which to resolve the name
     * @param name      the name to resolve
     * @return the resolved name
     */
    String resolveName(Context activity, String name);
}
