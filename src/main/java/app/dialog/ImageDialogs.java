/*
 * Builds and shows an image-viewer dialog for a picture file. The bitmap is decoded from the path
 * into an ImageView. The dialog gets a close button, a delete button, and a share button only when
 * share info is given. Share hands ImageSaveUtils the path together with the share info, or just
 * the file name for files in the app's files directory. Delete hands the path to FileUtils. Each
 * button handler dismisses the dialog itself. Button icons are attached only after show(), because
 * the buttons are taken from the live dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.resources.DialogStrings;
import app.resources.FileUtils;
import app.resources.StringIds;

import java.io.File;

/**
 * Helper class for dialogs to display pictures.
 */
public abstract class ImageDialogs {
    /**
     * A marker interface.
     */
    public interface Marker {
    }

    /**
     * Single shared instance of an empty anonymous Marker.
     */
    public static Marker marker = new Marker() {
    };

    /**
     * Creates and shows a dialog for displaying images.
     */
    public static Dialog createImageDialog(final Activity activity, final String path,
                                           final ImageSaveUtils.ImageInfo shareInfo) {
        // The returned dialog is already showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);

        ImageView imageView = new ImageView(activity);
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves
        // the ImageView empty rather than failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        builder.setView(imageView);

        builder.setPositiveButton(activity.getString(DialogStrings.closeLabel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface imageDialog, int which) {
                        imageDialog.dismiss();
                    }
                });
        if (shareInfo != null) {
            // The share button exists only with share info, and the neutral-button drawable below
            // checks the same condition.
            builder.setNeutralButton(activity.getString(MenuIds.shareLabel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String name = path;
                            // Files inside the app's own directory are passed by file name only.
                            if (path.contains(activity.getFilesDir().getAbsolutePath())) {
                                // Keeps only the text after the last separator, so <files
                                // dir>/photos/cat.png becomes cat.png even from a subfolder.
                                int index = path.lastIndexOf(File.separator);
                                name = path.substring(index + 1);
                            }
                            ImageSaveUtils.shareSavedImage(activity, name, shareInfo);
                            dialog.dismiss();
                        }
                    });
        }
        builder.setNegativeButton(activity.getString(DialogStrings.deleteLabel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.showDeleteFileDialog(activity, path);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // getButton yields the dialog's buttons once it is shown. Each icon goes in the top
        // compound-drawable slot so it sits above the label.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setCompoundDrawablesWithIntrinsicBounds(null,
                        activity.getResources().getDrawable(StringIds.closeIconId), null, null);
        if (shareInfo != null) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).
                    setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(StringIds.shareIconId), null, null);
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setCompoundDrawablesWithIntrinsicBounds(null,
                        activity.getResources().getDrawable(StringIds.deleteIconId),null, null);
        return dialog;
    }
}
