package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import app.resources.FileUtils;
import app.resources.ShareUtils;

import java.util.Date;

public abstract class ImageSaveUtils {
    
    /**
     * A mutable holder; every field is public and assignable.
     */
    public static class ImageInfo {
    	public String folder;
    	public String subject;
    	public String body;
    	public String fileName;
    	public int appStore;
    	public ImageInfo(String folder, String subject, String body, String fileName, int appStore) {
    		this.folder = folder;
    		this.subject = subject;
    		this.body = body;
    		this.fileName = fileName;
    		this.appStore = appStore;
    	}
    }
    
    /**
     * The result is prefix, then date text, then extension, for example "draw_" + date + ".png".
     */
    public static String buildFileName(String prefix, CharSequence dateString, String fileExtension) {
    	StringBuilder nameBuilder = new StringBuilder(prefix);
        nameBuilder.append(dateString);
        nameBuilder.append(fileExtension);
        return nameBuilder.toString();
    }
    
    /**
     * Moves every internal .png file into the external folder named by folderName and returns how
     * many moved.
     */
    public static int moveSavedImages(Context context, String folderName) {
        return FileUtils.moveFiles(context, folderName, new String[] {".png"});
    }
    
    public static String saveImage(Activity activity, NameResolver panel, String prefix,
            String savedMessage, String errorMessage) {
        String pngPath = null;
        // if the panel cannot be accessed, cannot save the image
        if (panel == null) {
            Log.i(activity.toString(), "Cannot access panel to save image from");
            FileUtils.showToast(activity, errorMessage);
        } else {
            // Names have one-second resolution. If a file with the same name already exists
            // internally, nothing is saved, no toast is shown, and null is returned.
            CharSequence dateString = DateFormat.format("yyyy-MM-dd_HH-mm-ss", new Date());
            String filename = ImageSaveUtils.buildFileName(prefix, dateString, ".png");
            if (!FileUtils.fileExists(activity, filename)) {
                pngPath = panel.saveToFile(activity, filename);
                // A null path from the panel counts as a failed save.
                if (pngPath == null) {
                    FileUtils.showToast(activity, errorMessage);
                } else {
                    FileUtils.showToast(activity, savedMessage);
                }
            }
        }
        return pngPath;
    }
    
    public static void shareSavedImage(Context context, String savedPath, ImageInfo imageInfo) {
    	// A null context skips sharing silently. A bare savedPath is resolved under the internal
    	// files dir.
    	if (context != null) {
    		ShareUtils.shareFile(context, 
        			savedPath, imageInfo.subject, imageInfo.body);
    	}
    }

}
