/*
 * Builds share and store-promotion texts, and launches the help page, store pages and the promo
 * dialog for the menu actions. An integer store code picks which link or id goes into each text or
 * call: codes 1, 2, 4 and 5 are recognized, and any other code gets a fallback. Opening store
 * pages is handed to StoreLauncher, and dialogs to FileUtils and PromoDialogs.
 */
package menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.ImageSaveUtils;
import app.promo.Branding;
import app.promo.PromoDialogs;
import app.resources.FileUtils;
import storelink.StoreLauncher;

public abstract class ShareHelper {

  /**
   * These match the codes StoreLauncher tests, because openFullVersionPage passes the store code
   * straight through.
   */
  private static final int STORE_GOOGLE = 1;
  private static final int STORE_AMAZON = 2;
  private static final int STORE_BLACKBERRY = 4;
  private static final int STORE_SAMSUNG = 5;

/////////////////////////////////////////////////////////////////////
  public static String buildShareText(Activity activity) {
    StringBuilder sb = new StringBuilder();
    String appName = activity.getString(StringIds.appNameId);

    // Append
    sb.append(activity.getString(StringIds.prefixTextId));
    sb.append(" ");
    // No separator is added between the suffix text and the app name, so any spacing must come
    // from the suffix string itself.
    sb.append(activity.getString(StringIds.suffixTextId));
    sb.append(appName);

    return sb.toString();
  }

/////////////////////////////////////////////////////////////////////
  public static String buildStoreLink(Context context, int appStore) {
    StringBuilder sb = new StringBuilder();

    // AMAZON
    String storeLink =
        "http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.holiday.pumpkincarver";

    // Each recognized store gives the promo text, one space and that store's link. For store 2 the
    // link is the one assigned above. An unrecognized code, including 0, yields only the fallback
    // text with no link.
    if (appStore == STORE_AMAZON) {
      sb.append(context.getString(StringIds.promoTextId));
      sb.append(" ");
      sb.append(storeLink);
    }

    else if (appStore == STORE_GOOGLE) {
      // GOOGLE PLAY
      storeLink = "http://play.google.com/store/apps/details?id=com.examplestudio.holiday.pumpkincarver";

      sb.append(context.getString(StringIds.promoTextId));
      sb.append(" ");
      sb.append(storeLink);
    }

    else if (appStore == STORE_BLACKBERRY) {
      // BLACKBERRY APP STORE
      sb.append(context.getString(StringIds.promoTextId));
      sb.append(" ");
      sb.append("https://appworld.blackberry.com/webstore/content/");
      sb.append("YOUR_APPWORLD_APP_ID");
    }

    else if (appStore == STORE_SAMSUNG) {
      // SAMSUNG APP STORE
      sb.append(context.getString(StringIds.promoTextId));
      sb.append(" ");
      sb.append("samsungapps://ProductDetail/");
      sb.append(context.getPackageName());
    }

    else {
      // DEFAULT
      sb.append(context.getString(StringIds.defaultTextId));
    }

    return sb.toString();
  }

  /////////////////////////////////////////////////////////////////////
  public static ImageSaveUtils.ImageInfo createPromotion(Activity activity) {
    // The store code is read here for the link and again for the last constructor argument; both
    // reads return the same resource value.
    int appStore = activity.getResources().getInteger(IntegerIds.appStoreId);

    return new ImageSaveUtils.ImageInfo("PumpkinCarver",
        activity.getString(StringIds.rateTitleId),
        buildStoreLink(activity, appStore),
        "PumpkinCarver.png",
        activity.getResources().getInteger(IntegerIds.appStoreId));
  }

  /////////////////////////////////////////////////////////////////////
  public static void openFullVersionPage(Context context, int appStore) {
    // The pro package is passed as the product for every store. A missing store app or an unknown
    // code ends in StoreLauncher's error dialog.
    StoreLauncher.openProductPage(context,
        appStore,
        "com.examplestudio.holiday.pumpkincarverpro",
        Branding.label,
        "YOUR_APPWORLD_PRO_ID",
        "YOUR_SAMSUNG_ID",
        "Example Studio");
  }

  /////////////////////////////////////////////////////////////////////
  /** Shows the share text in a link dialog */
  public static void showShareText(Activity activity) {
    FileUtils.showLinkTextDialog(activity, ShareHelper.buildShareText(activity));
  }

  /////////////////////////////////////////////////////////////////////
  /** Open a URL to the Help website */
  public static void openHelpPage(Activity activity) {
    final Uri uri = Uri.parse("http://www.examplestudio.example/pumpkin-carver-android-help");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Once the user leaves the launched page, it is dropped from the history stack, so going
        // back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

    activity.startActivity(intent);
  }

  /////////////////////////////////////////////////////////////////////
  /** Open the promo dialog */
  public static void openPromo(Activity activity, int appStore) {
    String appPackage = activity.getPackageName();
    String promoAppId = "YOUR_APPWORLD_APP_ID";

    // The promo uses the second id only on store 4 and only when the app runs as the pro package.
    if (appStore == STORE_BLACKBERRY && appPackage.equals("com.examplestudio.holiday.pumpkincarverpro")) {
      promoAppId = "YOUR_APPWORLD_PRO_ID";
    }

    // Open up dialog box
    PromoDialogs.showPromoDialog(activity, appStore,
        VendorIds.appIconId,
        Branding.label,
        promoAppId);
  }

}
