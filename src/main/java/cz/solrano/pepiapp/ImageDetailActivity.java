/*
 * Shows one picture full screen and lets the user swipe left or right through a list of pictures.
 * onCreate loads BasicSettings from the "ApplicationSettings" preferences and uses them to colour
 * and fill a custom action bar. It then reads the "index", "images" and "image" extras and decodes
 * the starting picture at the display size. onTouchEvent compares the X of a press with the X of
 * its release, moves position and decodes the new path into one of the switcher's two image views.
 * It flips zero after each switch so the two views take turns, then animates the change.
 */
package cz.solrano.pepiapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageDetailActivity extends AppCompatActivity {

	/**
	 * Index into images of the picture on screen, starting from the "index" extra; only swipes
	 * change it.
	 */
	private int position=0;
	/**
	 * X of the last ACTION_DOWN, kept so the matching ACTION_UP can tell the swipe direction.
	 */
	float initialX;
	ImageView imageView;
	ImageView secondImageView;
	ImageSwitcher imageSwitcher;
	/**
	 * When true, secondImageView receives the next decoded picture, otherwise imageView does; it
	 * flips on every switch.
	 */
	boolean zero;
	String [] images;
	 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  super.setTheme(R.style.ThemeWithActionBarLight);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.image_detail);
	  
	  // imageView holds the first picture, so the first swipe must load into secondImageView.
	  zero=true;

	  BasicSettings settings = new BasicSettings(this);
	  SharedPreferences pref = getSharedPreferences("ApplicationSettings", MODE_PRIVATE);
	  // Settings must be loaded before the colour, title and logo fields below are read.
	  settings.loadSettings(pref);
	  
	  LinearLayout imageBackground = findViewById(R.id.image_bg);
		imageSwitcher = findViewById(R.id.imageSwitcher);

	    ActionBar bar = getSupportActionBar();
	    bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
	    bar.setCustomView(R.layout.action_bar);	    
	    
	    
	    ((LinearLayout) findViewById(R.id.imageActionBar)).setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.barvaHlavicky)));  
	    
		imageBackground.setBackgroundColor(Color.parseColor(settings.barvaObsah));
	    
	    TypedValue tv = new TypedValue();
	    getApplicationContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
	    // Makes the custom bar as tall as the theme's actionBarSize, turned from a dimension
	    // resource into pixels.
	    int actionBarHeight = (int)getResources().getDimension(tv.resourceId);
		ViewGroup.LayoutParams layoutParams= ((LinearLayout) findViewById(R.id.imageActionBar)).getLayoutParams();
		layoutParams.height = actionBarHeight;

		
		// Either the colour-styled title text is shown and selected, or only the logo remains.
		if (settings.jenLogo==false){
			((TextView) findViewById(R.id.actionBarTitleI)).setTextColor(Color.parseColor(settings.barvaHlavickyText));
			
			((TextView) findViewById(R.id.actionBarTitleI)).setText(settings.nazev);
			((TextView) findViewById(R.id.actionBarTitleI)).setSelected(true);
		}
		else {
			((TextView) findViewById(R.id.actionBarTitleI)).setVisibility(View.GONE); //Hide the text
		}
		
		if (settings.logo.compareTo("")!=0){
			// Loads the logo from a local file named after the last path segment of settings.logo,
			// with spaces turned into %20: "img/a b.png" and "a b.png" give filesDir + "/a%20b.png".
			Drawable logo = Drawable.createFromPath(getApplicationContext().getFilesDir() + "/" + settings.logo.substring(settings.logo.lastIndexOf("/") + 1).replace(" ", "%20"));
			((ImageView) findViewById(R.id.actionBarLogoI)).setImageDrawable(logo);
			((ImageView) findViewById(R.id.actionBarLogoI)).setVisibility(View.VISIBLE);

		} else {
			((ImageView) findViewById(R.id.actionBarLogoI)).setVisibility(View.GONE);
		}
		

	    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay() ;

		Point size = new Point();
	    
	    // Screen width and height in pixels become the requested size for decoding the first
	    // picture.
	    display.getSize(size);

	     imageView = findViewById(R.id.image);
	     secondImageView = findViewById(R.id.image11);
	     
	     position=getIntent().getIntExtra("index", 0);
	     images=getIntent().getStringArrayExtra("images");
	    
	     // The string form of the "image" extra is used as the file path, with spaces turned into
	     // %20 as for the logo.
	     String im=String.valueOf(getIntent().getParcelableExtra("image"));
	     
	     imageView.setImageBitmap(BasicSettings.decodeSampledBitmapFromFile(im.replace(" ", "%20"), size.x, size.y));
	}
	
	

    
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {

		case MotionEvent.ACTION_DOWN: //detect first touch
			initialX = touchevent.getX();
			break;

		case MotionEvent.ACTION_UP: //detect last touch
			float finalX = touchevent.getX();
			// Any leftward movement counts as a left swipe, even one pixel; an equal X (a tap) is
			// neither swipe.
			if (initialX > finalX) { //this is left swipe

				// Keeps position within 0..images.length-1, so a swipe past the last picture does
				// nothing.
				if (position<images.length-1) {
					imageSwitcher.setInAnimation(this, R.anim.slide_in_left);
					imageSwitcher.setOutAnimation(this,R.anim.slide_out_left);
					position++;
					

					if(zero){
						// Later pictures are decoded at imageView's current size rather than the
						// display size.
						secondImageView.setImageBitmap(BasicSettings.decodeSampledBitmapFromFile(images[position].replace(" ", "%20"), imageView.getWidth(), imageView.getHeight()));
						
						zero=!zero;
					}
					else{
						imageView.setImageBitmap(BasicSettings.decodeSampledBitmapFromFile(images[position].replace(" ", "%20"), imageView.getWidth(), imageView.getHeight()));
						
						
						zero=!zero;
					}
					
					// The picture is set before showNext, so the incoming view already holds it
					// when the animation starts.
					imageSwitcher.showNext();
					
				}
			} else if (initialX < finalX) { //this is right swipe
				if (position>0) {
					imageSwitcher.setInAnimation(this, R.anim.slide_in_right);
					imageSwitcher.setOutAnimation(this, R.anim.slide_out_right);
					position--;
					
					if(zero){
						secondImageView.setImageBitmap(BasicSettings.decodeSampledBitmapFromFile(images[position].replace(" ", "%20"), imageView.getWidth(), imageView.getHeight()));

						zero=!zero;
					}
					else{
						imageView.setImageBitmap(BasicSettings.decodeSampledBitmapFromFile(images[position].replace(" ", "%20"), imageView.getWidth(), imageView.getHeight()));

						zero=!zero;
					}
					// A ViewSwitcher holds at most two children, so showNext and showPrevious each
					// switch to the other child. That keeps zero in step whichever way the user
					// swipes.
					imageSwitcher.showPrevious();
					

				}
			}

		}        
		// Reports the event as not consumed, even after a swipe.
		return false;
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow closes this activity and goes back to the one that started it.
		finish();
		return true;
	}
}
