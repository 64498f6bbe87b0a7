/*
 * Robolectric tests start ImageDetailActivity with an intent that holds the first picture as a
 * Uri, all picture paths and index 0, then check what the screen shows. PNG files are written into
 * the app's files folder, and header settings go into the "ApplicationSettings" preferences before
 * the activity starts, so it can read them while being created. Swipes are sent as touch events,
 * and the shown bitmaps and background colours are read back from the views.
 */
package cz.solrano.pepiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	// Writes a picture under its stored name, which holds %20 for each space of the path.
	private String picture(String name, int width, int height) throws Exception {
		// The returned path keeps its spaces, so the activity gets a name that differs from the
		// file on disk whenever the name has a space.
		String path = app.getFilesDir() + "/" + name;
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(path.replace(" ", "%20")));
		return path;
	}

	private ImageDetailActivity start(String... images) {
		// The first path goes both into "image" and into the array, so at least one path is
		// required, or images[0] throws.
		Intent intent = new Intent(app, ImageDetailActivity.class)
				.putExtra("image", Uri.parse(images[0])).putExtra("images", images).putExtra("index", 0);
		// setup() takes the activity through create, start and resume, so its views are filled
		// before any assertion.
		return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
	}

	private static int shownWidth(ImageDetailActivity activity, int id) {
		// The casts throw if the view holds no bitmap, so a missing picture fails with an
		// exception rather than an assertion.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/**
	 * A down and an up at the same height make a purely horizontal drag of toX minus fromX.
	 */
	private static void swipe(ImageDetailActivity activity, float fromX, float toX) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void opensThePictureDownSampledToCoverTheDisplay() throws Exception {
		// The display is 320 x 470: a quarter of the picture covers it, an eighth would not.
		ImageDetailActivity activity = start(picture("big picture.png", 1400, 2000));

		// 1400 / 4 = 350 and 2000 / 4 = 500 both still cover 320 x 470, while 1400 / 8 = 175 does
		// not, so the width is 350.
		assertEquals(350, shownWidth(activity, R.id.image));
		assertEquals(Color.BLACK, background(activity.findViewById(R.id.image_bg)));
	}

	@Test
	public void headerShowsTitleAndLogoFromTheSettings() throws Exception {
		picture("logo x.png", 20, 10);
		// commit() writes at once, so the values are in place before start() creates the activity.
		app.getSharedPreferences("ApplicationSettings", 0).edit().putString("nazev", "Motýli")
				.putString("logo", "img/logo x.png").putString("barvaHlavicky", "#FF0000")
				.putString("barvaHlavickyText", "#00FF00").commit();
		ImageDetailActivity activity = start(picture("a.png", 10, 10));

		TextView title = activity.findViewById(R.id.actionBarTitleI);
		assertEquals("Motýli", title.getText().toString());
		assertEquals(Color.GREEN, title.getCurrentTextColor());
		assertEquals(Color.RED, background(activity.findViewById(R.id.imageActionBar)));
		// The logo file is only 20 x 10, so it is shown at its full width of 20.
		assertEquals(20, shownWidth(activity, R.id.actionBarLogoI));

		// A plain file name, with no folder, names the same file.
		app.getSharedPreferences("ApplicationSettings", 0).edit().putString("logo", "logo x.png").commit();
		// A newly started activity reads the changed preference.
		assertEquals(20, shownWidth(start(picture("a.png", 10, 10)), R.id.actionBarLogoI));
	}

	@Test
	public void headerHidesTitleForOnlyTheLogoAndHidesAnEmptyLogo() throws Exception {
		// The logo is left unset, so it has the empty default.
		app.getSharedPreferences("ApplicationSettings", 0).edit().putBoolean("jenLogo", true).commit();
		ImageDetailActivity activity = start(picture("a.png", 10, 10));

		assertEquals(View.GONE, activity.findViewById(R.id.actionBarTitleI).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.actionBarLogoI).getVisibility());
	}

	@Test
	public void swipesShowTheNextAndPreviousPictureAndStopAtTheEnds() throws Exception {
		ImageDetailActivity activity = start(picture("a.png", 10, 10), picture("b c.png", 30, 30));
		ImageSwitcher switcher = activity.findViewById(R.id.imageSwitcher);

		// A rightward drag on the first picture has no earlier picture to go to.
		swipe(activity, 100, 300);
		assertEquals(0, switcher.getDisplayedChild());
		swipe(activity, 300, 100);
		assertEquals(1, switcher.getDisplayedChild());
		// The second picture appears in the switcher's other view, image11.
		assertEquals(30, shownWidth(activity, R.id.image11));
		swipe(activity, 200, 200); // a tap is no swipe
		assertEquals(1, switcher.getDisplayedChild());
		swipe(activity, 300, 100);
		assertEquals(1, switcher.getDisplayedChild());
		swipe(activity, 100, 300);
		assertEquals(0, switcher.getDisplayedChild());
		assertEquals(10, shownWidth(activity, R.id.image));
	}

	@Test
	public void upClosesTheScreen() throws Exception {
		ImageDetailActivity activity = start(picture("a.png", 10, 10));

		// clickMenuItem returns true only if the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
}
