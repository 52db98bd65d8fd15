/*
 * Sends the user to a store listing through StoreLauncher. showPromo opens a store with fixed
 * arguments, and openPromoLink opens one product page for a given package and per-store ids.
 * showPromoDialog asks first, with a cancelable rate dialog whose positive button calls
 * openPromoLink for this app's own package.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.resources.DialogStrings;
import storelink.StoreLauncher;

public abstract class PromoDialogs {
	
    /**
     * Every store argument but the context and store id is fixed here.
     */
    public static void showPromo(final Context context, final int storeId) {
        // Only context and storeId vary; the other arguments are fixed literals passed through
        // unchanged.
        StoreLauncher.openStore(context, storeId, 
      		  "%22Example%20Apps%2C%20LLC%22", 
      		  "com.exampleapps.pregnancysafetytips.free", 
      		  "PUBLISHER_ID", "APP_ID",
      		  "Example Apps");
    }
    
    public static void openPromoLink(final Context context, final int storeId, String appPackage, String amazonAppId, final String blackberryAppId) {
    	// Adds a fixed publisher id and display name to the caller's package and store ids.
    	StoreLauncher.openProductPage(context, storeId, appPackage, amazonAppId, 
       		  blackberryAppId, "PUBLISHER_ID", "Example Apps");
    }
    
  public static void showPromoDialog(final Activity activity, 
		  final int storeId, final int dialogIcon, 
	   final String amazonAppId, final String blackberryAppId) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	  builder.setTitle(DialogStrings.rateDialogTitle);
   	  builder.setMessage(DialogStrings.rateMessage);
   	  builder.setIcon(dialogIcon);
   	  builder.setPositiveButton(DialogStrings.positiveLabel, new DialogInterface.OnClickListener() {
   	           public void onClick(DialogInterface dialog, int id) {
   	               // Passes the running activity's package name, so the dialog points to the
   	               // listing of the app that shows it.
   	               openPromoLink(activity, storeId, activity.getPackageName(),
   	            		amazonAppId, blackberryAppId);
   	           }
   	       });
   	  builder.setNegativeButton(DialogStrings.negativeLabel, new DialogInterface.OnClickListener() {
   	           // The negative button only closes the dialog; back or an outside touch also cancels
   	           // it, because the builder is cancelable.
   	           public void onClick(DialogInterface dialog, int id) {
   	               // User cancelled the dialog
   	           }
   	       });
   	  builder.setCancelable(true);
   	  builder.show();
    }
}
