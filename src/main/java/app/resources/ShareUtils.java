/*
 * Shares one image file through an ACTION_SEND intent. shareFile turns the given name into a file
 * path. sendShareIntent builds a content uri for that file through FileProvider, adds the optional
 * subject and text, and starts the intent. Both methods catch every exception and log it through
 * FileUtils.logError, so callers get no sign of failure.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public abstract class ShareUtils {

    /**
     * A full path is used as it is; a bare filename is resolved inside the app's internal files
     * dir. Any failure is logged and nothing is thrown.
     */
    public static void shareFile(Context context, String filename, String subject, String body) {
    	try {
            // A name starting with the separator is used as is; any other name goes under the
            // files folder, so "pic.png" becomes the files folder, a separator and "pic.png".
            String path = filename.startsWith(File.separator) ? filename
                    : context.getFilesDir() + File.separator + filename;

            sendShareIntent(context, new File(path), subject, body);
        } catch (Exception e) {
            FileUtils.logError(context, e);
        }
    }

    private static void sendShareIntent(Context context, File file, String subject, String message) {
        try {
        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The authority is the package name, so a FileProvider must be declared under that
            // authority and cover the file's folder, or getUriForFile throws and the failure is
            // only logged.
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            Log.d("SNS", "Sharing: "+fileUri.toString());
            if (subject != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (message != null) {
            	// The same text goes into both sms_body and EXTRA_TEXT, so apps reading either key
            	// see it.
            	shareIntent.putExtra("sms_body", message);
            	shareIntent.putExtra(Intent.EXTRA_TEXT, message);     
            } 
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Grants the receiving app temporary read access to the content uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(shareIntent);
        } catch (Exception e) {
            FileUtils.logError(context, e);
        }
    }
}
