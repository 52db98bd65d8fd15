package app.dialog;

import android.content.Context;
import android.os.Environment;

import app.resources.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ImageFileLister {

	/**
	 * Never returns null. Internal paths come first, then external ones, and grid positions follow
	 * this order.
	 */
	public static String[] listAllImages(Context context, String filesFolder, 
			String fileSuffix, String targetFolder) {
		String[] internalPaths = listInternalImages(context, filesFolder, fileSuffix);
		String[] externalPaths = listExternalImages(context, filesFolder, fileSuffix, targetFolder);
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
	 * Returns null when external storage is not mounted. A non-null filesFolder acts as a file
	 * name prefix.
	 */
	private static String[] listExternalImages(Context context, String filesFolder, String fileSuffix, String pictureFolder) {
        String[] filenames = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String picturePath = Environment.getExternalStorageDirectory() + File.separator + pictureFolder;
            String[] filenames2 = FileUtils.listFiles(context, 
                    picturePath, filesFolder == null ? FileUtils.suffixFilter(fileSuffix)
                    : FileUtils.prefixSuffixFilter(filesFolder, fileSuffix));
                    
            StringBuilder builder = new StringBuilder();
            if (filenames2 != null) {
                for (int i = 0; i < filenames2.length; i++) {
                    // The builder is reused, so it is cleared before each path.
                    builder.setLength(0);
                    builder.append(picturePath);
                    builder.append(File.separator);
                    builder.append(filenames2[i]);
                    // Names are replaced in place by absolute paths, for example "/root/Pics" plus
                    // "a.png" gives "/root/Pics/a.png".
                    filenames2[i] = builder.toString();
                }
            }
            filenames = filenames2; 
        }
		return filenames;
    }

	private static String[] listInternalImages(Context context, String filesFolder, String fileSuffix) {
		String filePath = context.getFilesDir().getAbsolutePath();
        String[] filenamesInApp = 
        		FileUtils.listFiles(context, filePath, 
        		filesFolder == null ?  FileUtils.suffixFilter(fileSuffix)
       				: FileUtils.prefixSuffixFilter(filesFolder, fileSuffix));
                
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
