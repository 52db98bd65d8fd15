/*
 * Collects full paths of image files from two places: the app's internal files folder and a named
 * folder under the external storage root. listAllImages calls both listers and puts internal paths
 * before external ones, skipping either side that comes back null. The result is never null and is
 * empty when neither place yields files. Both listers filter by suffix only, or by prefix and
 * suffix when a prefix is given, then rewrite each bare name in place as folder, separator and
 * name.
 */
package app.dialog;

import android.content.Context;
import android.os.Environment;

import app.resources.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ImageFileLister {

	public static String[] listAllImages(Context context, String namePrefix, 
			String fileSuffix, String targetFolder) {
		String[] internalPaths = listInternalImages(context, namePrefix, fileSuffix);
		String[] externalPaths = listExternalImages(context, namePrefix, fileSuffix, targetFolder);
        List<String> pathArray = new ArrayList<String>();
        if (internalPaths != null) {
        	pathArray.addAll(Arrays.asList(internalPaths));
        }
        if (externalPaths != null) {
        	pathArray.addAll(Arrays.asList(externalPaths));
        }
		return pathArray.toArray(new String[0]);
	}
	 
	/**
	 * Returns null when external storage is not mounted. A non-null namePrefix acts as a file
	 * name prefix.
	 */
	private static String[] listExternalImages(Context context, String namePrefix, String fileSuffix, String pictureFolder) {
        String[] filenames = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External files are listed only when storage is MEDIA_MOUNTED; otherwise null is
            // returned and listAllImages skips it.
            String picturePath = Environment.getExternalStorageDirectory() + File.separator + pictureFolder;
            String[] names = FileUtils.listFiles(context, 
                    picturePath, namePrefix == null ? FileUtils.suffixFilter(fileSuffix)
                    : FileUtils.prefixSuffixFilter(namePrefix, fileSuffix));
                    
            StringBuilder builder = new StringBuilder();
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    // One builder is cleared and reused for each name; on a slash separator, name
                    // "a.png" under folder F becomes "F/a.png".
                    builder.setLength(0);
                    builder.append(picturePath);
                    builder.append(File.separator);
                    builder.append(names[i]);
                    names[i] = builder.toString();
                }
            }
            filenames = names; 
        }
		return filenames;
    }

	private static String[] listInternalImages(Context context, String namePrefix, String fileSuffix) {
		// The internal folder is the app's files folder as an absolute path, so the rewritten
		// names are full paths too.
		String filePath = context.getFilesDir().getAbsolutePath();
        String[] filenamesInApp = 
        		FileUtils.listFiles(context, filePath, 
        		namePrefix == null ?  FileUtils.suffixFilter(fileSuffix)
       				: FileUtils.prefixSuffixFilter(namePrefix, fileSuffix));
                
        StringBuilder builder = new StringBuilder();
        if (filenamesInApp != null) {
        	for (int i = 0; i < filenamesInApp.length; i++) {
        		builder.setLength(0);
        		builder.append(filePath);
        		builder.append(File.separator);
        		builder.append(filenamesInApp[i]);
        		filenamesInApp[i] = builder.toString();
        	}
        }
        return filenamesInApp;
	 }
}
