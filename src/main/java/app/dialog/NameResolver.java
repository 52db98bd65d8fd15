package app.dialog;

import android.content.Context;

/**
 * Saves a picture to a file.
 */
public interface NameResolver {
    /**
     * Saves the picture under the given name.
     * @param context   the context whose files hold the picture
     * @param name      the file name to save under
     * @return the name, or null when the picture could not be saved
     */
    String saveToFile(Context context, String name);
}
