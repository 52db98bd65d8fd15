/*
 * Static helpers for app files and simple dialogs. Listing, copying and moving work between the
 * internal files folder and a folder under the external storage root. listFiles returns bare
 * names, copyFile streams one file through channels, and the copyToExternalStorage methods add the
 * mounted check. moveFiles combines these and deletes each internal file only after its copy
 * returns a path. Failures are logged through logError and become false or null results rather
 * than exceptions. The dialog helpers build AlertDialogs from DialogStrings ids or from DialogSpec
 * and NeutralDialogSpec callbacks, show them at once and return them.
 */
package app.resources;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FileUtils {

	
	// file utilities
	
    public static boolean fileExists(Context context, String name) {
        boolean result = false;
        try {
            // Existence is tested by opening the name in internal storage: a missing file gives
            // false silently, while any other exception is logged and also gives false.
            FileInputStream fis = context.openFileInput(name);
            if (fis != null) {
                fis.close();
                // result becomes true only after close succeeds; a failing close is caught below
                // and leaves it false.
                result = true;
            }
        } catch (FileNotFoundException ex) {
        } catch (Exception e) {
            logError(context, e);
        }
        return result;
    }
	
	public static Dialog showDeleteFileDialog(final Activity activity, final String path) {
        // The name is whatever follows the last separator, so "a/b/c.png" gives "c.png"; with no
        // separator, lastIndexOf gives -1 and the whole path is kept.
        final String fileName = path.substring(path.lastIndexOf(File.separator)+1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(DialogStrings.deleteTitle);
        builder.setMessage(fileName);
        builder.setIcon(StringIds.deleteIconId);
        builder.setPositiveButton(DialogStrings.deleteLabel, new DialogInterface.OnClickListener() {		
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean deleted = false;
                try {
                    // A path inside the internal files folder is deleted by bare name through
                    // deleteFile; any other path is deleted as a plain File.
                    if (path.contains(activity.getFilesDir().getAbsolutePath())) {
                        deleted = activity.deleteFile(fileName);
                    } else {
                        deleted = new File(path).delete();
                    }
                } catch (Exception e) {
                    logError(activity, e);
                }
                if (deleted) {
                    // After a successful delete, the activity relaunches itself with its own
                    // intent and finishes, so its listing is rebuilt without the file; on failure
                    // it stays as it is.
                    activity.startActivity(activity.getIntent());
                    activity.finish();
                }
                // The dialog is dismissed whether or not the delete worked.
                dialog.dismiss();
            }	

        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }	
        });
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
	}
	
    public static String copyFile(Context context, String inputFileName,
			String srcPath, String targetFolder, String outputFileName) {

		FileInputStream fis = null;
		// With a null outputFileName the copy keeps the input name: folder "pics" and input
		// "a.png" give "pics/a.png".
		String targetFile = (outputFileName == null) ? 
				(targetFolder + File.separator + inputFileName)
				: (targetFolder + File.separator + outputFileName);

		try {
			File target = new File(targetFolder);
			if (!target.exists()) {
				// A failed mkdirs is only logged; the copy is still attempted.
				boolean result = target.mkdirs();
				if (!result) {
					Log.i(context.toString(), 
							"Failed to create directory "+target.getAbsolutePath());
				}
			}
			// With a null srcPath the input is read by name from internal storage. Otherwise
			// srcPath is opened as the full source file path.
			FileChannel src = (srcPath == null) ?  context.openFileInput(
					inputFileName).getChannel() : (fis = new FileInputStream(
					srcPath)).getChannel();
			FileOutputStream fos = new FileOutputStream(targetFile);
			FileChannel dest = fos.getChannel();
			// Copies the source from position 0 for src.size() bytes into the new output file.
			dest.transferFrom(src, 0, src.size());
			src.close();
			dest.close();
			if (fis != null) {
				fis.close();
			}
			fos.close();
		} catch (FileNotFoundException e) {
			logError(context, e);
			// Either exception sets the result to null, which is how callers such as moveFiles
			// tell a failed copy.
			targetFile = null;
		} catch (IOException e) {
			logError(context, e);
			targetFile = null;
		}
		return targetFile;
	}
    
	public static String copyToExternalStorage(
			final Context context, 
			final String inputFileName, 
			final String destFolder, 
			final String fileName) {
		// A null srcPath makes copyFile read inputFileName by name from internal storage.
		return copyToExternalStorageState(context, inputFileName, 
				null, destFolder, fileName);
	}
	
	public static String copyToExternalStorageState(
			final Context context, 
			final String inputFileName, 
			final String srcPath, 
			final String destFolder, 
			final String fileName) {
		// The target is destFolder under the external storage root; the copy runs only when the
		// storage state is MEDIA_MOUNTED, and otherwise the state is logged and null returned.
		String targetPath = Environment.getExternalStorageDirectory() 
				+ File.separator + destFolder;
		String pngPath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			pngPath = copyFile(context, inputFileName, srcPath, targetPath, fileName);
		} else {
			Log.e(context.toString(), "Invalid SD storage state: "
					+ Environment.getExternalStorageState());
		}
		return pngPath;
	}
	
	public static FilenameFilter suffixFilter(final String suffix) {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Matches on the name's ending only; the dir argument is ignored.
                return name.endsWith(suffix);
            }
        };
    }

	public static FilenameFilter prefixSuffixFilter(
			final String prefix, final String suffix) {
		return new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Both tests must pass; a null prefix would make startsWith throw, so callers
				// choose suffixFilter in that case.
				return name.startsWith(prefix) && name.endsWith(suffix);
			}  
		};
	}	

    public static void logInfo(String tag, String message, boolean enabled) {
        // Logs at info level only when enabled is true, so a call site can switch its output with
        // one flag.
        if (enabled) {
            Log.i(tag, message);
        }
    }
	
    public static void showToast(final Context context, String message) {
        int yOffset = 0;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The short toast appears at the top center with no vertical offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP , 0, yOffset);
        toast.show();
    }
    
    /**
     * Supplies the icon, texts and two click callbacks that showSimpleDialog wires to its buttons.
     */
    public interface DialogSpec {
        public int getIcon();
        public String getTitle();
        public String getMessage();
        public String getPositiveText();
        public String getNegativeText();
        public void onPositiveClick();
        public void onNegativeClick();
    }
    
    public static Dialog showSimpleDialog(final Context context, final DialogSpec dialogSpec) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogSpec.getTitle());
        builder.setMessage(dialogSpec.getMessage());
        builder.setIcon(dialogSpec.getIcon());
        builder.setPositiveButton(dialogSpec.getPositiveText(), new DialogInterface.OnClickListener() {		
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spec's callback runs before the dialog is dismissed.
                dialogSpec.onPositiveClick();
                dialog.dismiss();
           }	

        });
        builder.setNegativeButton(dialogSpec.getNegativeText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSpec.onNegativeClick();
                dialog.dismiss();
            }	
        });
        // Cancelling with back or an outside touch closes the dialog without calling either
        // callback.
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    
	
    public static Dialog showNeutralDialog(
  		  final Context context, final NeutralDialogSpec dialogSpec) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogSpec.getTitle());
        builder.setMessage(dialogSpec.getMessage());
        builder.setIcon(dialogSpec.getIcon());
        builder.setPositiveButton(dialogSpec.getPositiveText(), new DialogInterface.OnClickListener() {		
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSpec.onPositiveClick();
                dialog.dismiss();
           }	

        });
        // The neutral button has its own callback, so the spec handles three outcomes.
        builder.setNeutralButton(dialogSpec.getNeutralText(), new DialogInterface.OnClickListener() {		
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSpec.onNeutralClick();
                dialog.dismiss();
           }	

        });
        builder.setNegativeButton(dialogSpec.getNegativeText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSpec.onNegativeClick();
                dialog.dismiss();
            }	
        });
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    
	/**
	 * Extends the two-button contract with a neutral label and callback for showNeutralDialog.
	 */
	public static interface NeutralDialogSpec {
		public int getIcon() ;
		public String getTitle(); 
		public String getMessage(); 
		
		public String getPositiveText();
		public String getNegativeText();
		public String getNeutralText();
		public void onPositiveClick();
		public void onNegativeClick();
		public void onNeutralClick();
	}
	
	public static void logError(Context context, Exception e) {
		// The context's string form is the log tag, and the exception is passed along so its stack
		// trace is logged too.
		Log.e(context.toString(), "error: "+e.toString(), e);
    }
	
	/**
	 * Moves internal files to external storage. Each matching file is copied to the external
	 * folder named by folderName and removed only when the copy succeeded. If a name is
	 * listed twice, the second copy fails because the file is already gone, so it is not counted
	 * again.
	 */
	public static int moveFiles(Context context, String folderName, String[] fileSuffixes) {
        List<String> filenames = new ArrayList<String>();
        // Names are gathered per suffix from the internal files folder and kept bare, because the
        // copy reads by name and deleteFile deletes by name.
        for (String fileSuffix : fileSuffixes) {
            String[] names = listFiles(context,
                    context.getFilesDir().getAbsolutePath(), suffixFilter(fileSuffix));
            filenames.addAll(Arrays.asList(names));
        }
        int numMoved = 0;
        for (String filename : filenames) {
            String pngPath = copyToExternalStorage(context, filename, folderName, null);
            if (pngPath != null) {
                numMoved++;
                // The internal file is removed only after its copy returned a path, so a failed
                // copy leaves the original in place.
                context.deleteFile(filename);
            }
        }
        // The toast text is the moved-images string, a space and the count, so three moves show
        // the message followed by " 3".
        showToast(context, context.getString(DialogStrings.imagesMovedMessage)+" "+numMoved);
        return numMoved;
	}
	
	public static String[] listFiles(Context context, String path, FilenameFilter filter) {
        String[] filenames = null;
        try {
            File dir = new File(path);
            // A missing path or a plain file gives null rather than an empty array, and so does a
            // SecurityException.
            if (dir.exists() && dir.isDirectory()) {
                // list yields bare names rather than full paths, and it returns null on an I/O
                // error.
                filenames = dir.list(filter);
            }
        } catch (SecurityException e) {
        	FileUtils.logError(context, e);
        }
        return filenames;
    }

	public static Dialog showLinkDialog(final Context context, SpannableString message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so only the close button dismisses it.
		builder.setCancelable(false);
		// add links to a copy of the message
		SpannableString messageCopy = new SpannableString(message);
		// Links are added to a copy, so the caller's SpannableString is left unchanged.
		Linkify.addLinks(messageCopy, Linkify.ALL);
		builder.setMessage(messageCopy);
		builder.setPositiveButton(
				context.getString(DialogStrings.closeLabel), 
				new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}	
		});
        Dialog dialog = builder.create();
		dialog.show();
		// The message view is looked up after show, once the dialog's views exist;
		// LinkMovementMethod makes the detected links respond to taps.
		TextView messageView = 
				dialog.findViewById(android.R.id.message);
		if (messageView != null) {
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
			messageView.setLinksClickable(true);
			messageView.setAutoLinkMask(Linkify.ALL);
		}
		return dialog;
	}
	
	public static Dialog showLinkTextDialog(final Context context, String message) {
		// Wraps the plain text so showLinkDialog can add links to it.
		SpannableString messageString = new SpannableString(message);
		return FileUtils.showLinkDialog(context, messageString);
	}
}
