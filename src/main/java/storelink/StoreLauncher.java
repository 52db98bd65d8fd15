/*
 * Opens an app store page by turning a store code and ids into a store-specific URI and starting
 * an ACTION_VIEW intent for it. Both openers end the same way. A launched intent returns at once.
 * An unknown code, a null package in openProductPage, or no app able to handle the URI leads to
 * showErrorDialog. That dialog's message joins buildMessage's prefix string, the vendor name and
 * the suffix string.
 */
package storelink;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public abstract class StoreLauncher {

  private static final int GOOGLE = 1;
  private static final int AMAZON = 2;
  private static final int BLACKBERRY = 4;
  private static final int SAMSUNG = 5;

  /** Builds the message shown when no store page could be opened */
  public static String buildMessage(Context context, String vendorName) {
    // The vendor name sits between the two strings with no separator added.
    return context.getString(StoreResourceIds.prefixId) + vendorName + context.getString(StoreResourceIds.suffixId);
  }

  /** Open app store with the publisher's apps */
  public static void openStore(Context context,
                               int storeId,
                               String publisherUri,
                               String amazonId,
                               String blackberryVendorId,
                               String samsungVendorId,
                               String vendorName)
  {
    // The package name is used only for the store 2 fallback and for the store 1 search without a
    // publisher.
    String packageName = context.getPackageName();
    String goToMarket = "";

    if (storeId == AMAZON) {
      if (amazonId == null) {
        goToMarket = "amzn://apps/android?p=" +
          packageName + "&showAll=1";
      } else {
        goToMarket = "amzn://apps/android?p=" +
          amazonId + "&showAll=1";
      }
    } else if (storeId == GOOGLE) {
      if (publisherUri == null) {
        // The search uses the package name without its last segment, so a.b.c becomes a.b.
        goToMarket = "market://search?q=" +
          packageName.substring(0, packageName.lastIndexOf('.'));
      } else {
        goToMarket = "market://search?q=pub:" + publisherUri;
      }
    } else if (storeId == BLACKBERRY) {
      goToMarket = "appworld://vendor/" + blackberryVendorId;
    } else if (storeId == SAMSUNG) {
      goToMarket = "samsungapps://SellerDetail/" + samsungVendorId;
    }

    // An empty string means no store code matched, so control skips straight to the error dialog.
    if (!goToMarket.equals("")) {
      final Uri uri = Uri.parse(goToMarket);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

      try {
        // The method returns right after starting the intent, so the error dialog below is reached
        // only when no URI was built.
        context.startActivity(intent);
        return;
      } catch (ActivityNotFoundException e) {
        // This exception is thrown when no installed app handles the URI's scheme, such as when
        // that store app is absent from the device.
        showErrorDialog(context, vendorName);
        return;
      }
    }

    showErrorDialog(context, vendorName);
  }

  /** Open App store for specific app */
  public static void openProductPage(Context context,
                                     int storeId,
                                     String appPackage,
                                     String amazonAppId,
                                     String blackberryAppId,
                                     String samsungProductId,
                                     String vendorName)
  {
    String goToMarket = "";

    // A null package fails every branch and ends in the error dialog, whatever the store code.
    if (storeId == AMAZON && appPackage != null) {
      goToMarket = "amzn://apps/android?p=" + appPackage;
    } else if (storeId == GOOGLE && appPackage != null) {
      goToMarket = "market://details?id=" + appPackage;
    } else if (storeId == BLACKBERRY && appPackage != null) {
      goToMarket = "market://details?id=" + appPackage;
    } else if (storeId == SAMSUNG && appPackage != null) {
      goToMarket = "samsungapps://ProductDetail/" + appPackage;
    }

    if (!goToMarket.equals("")) {
      final Uri uri = Uri.parse(goToMarket);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

      try {
        context.startActivity(intent);
        return;
      } catch (ActivityNotFoundException e) {
        showErrorDialog(context, vendorName);
        return;
      }
    }

    showErrorDialog(context, vendorName);
  }

  /** Shows an error dialog to user */
  protected static Dialog showErrorDialog(Context context, String vendorName) {
    String message = buildMessage(context, vendorName);
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The dialog is not cancelable, so back or an outside touch won't close it; only the OK button
    // dismisses it.
    builder.setCancelable(false);
    builder.setMessage(message);
    builder.setPositiveButton(context.getString(android.R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }});

    Dialog dialog = builder.create();
    dialog.show();

    // The dialog is already showing when it is returned; the callers in this file ignore the
    // returned value.
    return dialog;
  }
}
