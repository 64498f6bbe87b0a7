package cz.solrano.pepiapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BasicSettings {

	String nazev;
	String logo;
	boolean jenLogo;
	String barvaHlavicky;
	String barvaHlavickyText;
	String barvaObsah;

	public BasicSettings(Context context) {
	}

	// Reads the header and content settings; the defaults open the screen with an empty title and no logo.
	public void loadSettings(SharedPreferences pref) {
		nazev = pref.getString("nazev", "");
		logo = pref.getString("logo", "");
		jenLogo = pref.getBoolean("jenLogo", false);
		barvaHlavicky = pref.getString("barvaHlavicky", "#3F51B5");
		barvaHlavickyText = pref.getString("barvaHlavickyText", "#FFFFFF");
		barvaObsah = pref.getString("barvaObsah", "#000000");
	}

	// Decodes the picture down-sampled by the largest power of two that still covers reqWidth x reqHeight.
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= Math.max(reqWidth, 1)
				&& options.outHeight / (options.inSampleSize * 2) >= Math.max(reqHeight, 1)) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
