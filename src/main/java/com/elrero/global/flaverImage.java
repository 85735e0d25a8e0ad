/*
 * Loads 54 image drawables from the app's resources into one static array that any caller can then
 * fetch, grouped by index as color hearts, bubbles, bears and cats. initDrawables must run with a
 * Context before getLoverDrawable is used, since the array stays null until then. Each later call
 * replaces the whole array with freshly loaded drawables. The order in which the images are loaded
 * does not matter, only the index each one is stored at, which callers use to pick an image.
 */
package com.elrero.global;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renvinix.tattoo.R;

public class flaverImage {
	/**
	 * Shared by every caller of this class; null until initDrawables has run, then holds exactly
	 * 54 entries with no gaps.
	 */
	public static Drawable[] drawables;
	
	/**
	 * Only the Context's resources are read, and the Context itself is not kept. The new array is
	 * assigned before any image is loaded and filled only after all loads finish, so a getDrawable
	 * that throws for a missing resource leaves the field holding an array of 54 nulls.
	 */
	public static void initDrawables(Context mcontext){
		// The length must equal 28 hearts + 10 bubbles + 8 bears + 8 cats; adding an image without
		// growing it throws ArrayIndexOutOfBoundsException at the extra store.
		drawables = new Drawable[54];
		
		Drawable colorheart_1 = mcontext.getResources().getDrawable(R.drawable.colorheart_1);
		Drawable colorheart_2 = mcontext.getResources().getDrawable(R.drawable.colorheart_2);
		Drawable colorheart_3 = mcontext.getResources().getDrawable(R.drawable.colorheart_3);
		Drawable colorheart_4 = mcontext.getResources().getDrawable(R.drawable.colorheart_4);
		Drawable colorheart_5 = mcontext.getResources().getDrawable(R.drawable.colorheart_5);
		Drawable colorheart_6 = mcontext.getResources().getDrawable(R.drawable.colorheart_6);
		Drawable colorheart_7 = mcontext.getResources().getDrawable(R.drawable.colorheart_7);
		Drawable colorheart_8 = mcontext.getResources().getDrawable(R.drawable.colorheart_8);
		Drawable colorheart_9 = mcontext.getResources().getDrawable(R.drawable.colorheart_9);
		Drawable colorheart_10 = mcontext.getResources().getDrawable(R.drawable.colorheart_10);
		Drawable colorheart_11 = mcontext.getResources().getDrawable(R.drawable.colorheart_11);
		Drawable colorheart_12 = mcontext.getResources().getDrawable(R.drawable.colorheart_12);
		Drawable colorheart_13 = mcontext.getResources().getDrawable(R.drawable.colorheart_13);
		Drawable colorheart_14 = mcontext.getResources().getDrawable(R.drawable.colorheart_14);
		Drawable colorheart_15 = mcontext.getResources().getDrawable(R.drawable.colorheart_15);
		Drawable colorheart_16 = mcontext.getResources().getDrawable(R.drawable.colorheart_16);
		Drawable colorheart_17 = mcontext.getResources().getDrawable(R.drawable.colorheart_17);
		Drawable colorheart_18 = mcontext.getResources().getDrawable(R.drawable.colorheart_18);
		Drawable colorheart_19 = mcontext.getResources().getDrawable(R.drawable.colorheart_19);
		Drawable colorheart_20 = mcontext.getResources().getDrawable(R.drawable.colorheart_20);
		Drawable colorheart_21 = mcontext.getResources().getDrawable(R.drawable.colorheart_21);
		Drawable colorheart_22 = mcontext.getResources().getDrawable(R.drawable.colorheart_22);
		Drawable colorheart_23 = mcontext.getResources().getDrawable(R.drawable.colorheart_23);
		Drawable colorheart_24 = mcontext.getResources().getDrawable(R.drawable.colorheart_24);
		Drawable colorheart_25 = mcontext.getResources().getDrawable(R.drawable.colorheart_25);
		Drawable colorheart_26 = mcontext.getResources().getDrawable(R.drawable.colorheart_26);
		Drawable colorheart_27 = mcontext.getResources().getDrawable(R.drawable.colorheart_27);
		Drawable colorheart_28 = mcontext.getResources().getDrawable(R.drawable.colorheart_28);
		
		// Cats and bears are loaded before bubbles here, but the stores below put bubbles first,
		// then bears, then cats.
		Drawable cat_1 = mcontext.getResources().getDrawable(R.drawable.cat_1);
		Drawable cat_2 = mcontext.getResources().getDrawable(R.drawable.cat_2);
		Drawable cat_3 = mcontext.getResources().getDrawable(R.drawable.cat_3);
		Drawable cat_4 = mcontext.getResources().getDrawable(R.drawable.cat_4);
		Drawable cat_5 = mcontext.getResources().getDrawable(R.drawable.cat_5);
		Drawable cat_6 = mcontext.getResources().getDrawable(R.drawable.cat_6);
		Drawable cat_7 = mcontext.getResources().getDrawable(R.drawable.cat_7);
		Drawable cat_8 = mcontext.getResources().getDrawable(R.drawable.cat_8);
		
		Drawable bear_1 = mcontext.getResources().getDrawable(R.drawable.bear_1);
		Drawable bear_2 = mcontext.getResources().getDrawable(R.drawable.bear_2);
		Drawable bear_3 = mcontext.getResources().getDrawable(R.drawable.bear_3);
		Drawable bear_4 = mcontext.getResources().getDrawable(R.drawable.bear_4);
		Drawable bear_5 = mcontext.getResources().getDrawable(R.drawable.bear_5);
		Drawable bear_6 = mcontext.getResources().getDrawable(R.drawable.bear_6);
		Drawable bear_7 = mcontext.getResources().getDrawable(R.drawable.bear_7);
		Drawable bear_8 = mcontext.getResources().getDrawable(R.drawable.bear_8);

		Drawable bubble_1 = mcontext.getResources().getDrawable(R.drawable.bubble_1);
		Drawable bubble_2 = mcontext.getResources().getDrawable(R.drawable.bubble_2);
		Drawable bubble_3 = mcontext.getResources().getDrawable(R.drawable.bubble_3);
		Drawable bubble_4 = mcontext.getResources().getDrawable(R.drawable.bubble_4);
		Drawable bubble_5 = mcontext.getResources().getDrawable(R.drawable.bubble_5);
		Drawable bubble_6 = mcontext.getResources().getDrawable(R.drawable.bubble_6);
		Drawable bubble_7 = mcontext.getResources().getDrawable(R.drawable.bubble_7);
		Drawable bubble_8 = mcontext.getResources().getDrawable(R.drawable.bubble_8);
		Drawable bubble_9 = mcontext.getResources().getDrawable(R.drawable.bubble_9);
		Drawable bubble_10 = mcontext.getResources().getDrawable(R.drawable.bubble_10);

		// Indexes 0–27 hold colorheart_1 to colorheart_28, so heart image n sits at n − 1.
		drawables[0] = colorheart_1;
		drawables[1] = colorheart_2;
		drawables[2] = colorheart_3;
		drawables[3] = colorheart_4;
		drawables[4] = colorheart_5;
		drawables[5] = colorheart_6;
		drawables[6] = colorheart_7;
		drawables[7] = colorheart_8;
		drawables[8] = colorheart_9;
		drawables[9] = colorheart_10;
		drawables[10] = colorheart_11;
		drawables[11] = colorheart_12;
		drawables[12] = colorheart_13;
		drawables[13] = colorheart_14;
		drawables[14] = colorheart_15;
		drawables[15] = colorheart_16;
		drawables[16] = colorheart_17;
		drawables[17] = colorheart_18;
		drawables[18] = colorheart_19;
		drawables[19] = colorheart_20;
		drawables[20] = colorheart_21;
		drawables[21] = colorheart_22;
		drawables[22] = colorheart_23;
		drawables[23] = colorheart_24;
		drawables[24] = colorheart_25;
		drawables[25] = colorheart_26;
		drawables[26] = colorheart_27;
		drawables[27] = colorheart_28;
		
		// Indexes 28–37 hold the bubbles: bubble_n sits at 27 + n, e.g. bubble_3 at 30.
		drawables[28] = bubble_1;
		drawables[29] = bubble_2;
		drawables[30] = bubble_3;
		drawables[31] = bubble_4;
		drawables[32] = bubble_5;
		drawables[33] = bubble_6;
		drawables[34] = bubble_7;
		drawables[35] = bubble_8;
		drawables[36] = bubble_9;
		drawables[37] = bubble_10;
		
		// Indexes 38–45 hold the bears: bear_n sits at 37 + n, e.g. bear_8 at 45.
		drawables[38] = bear_1;
		drawables[39] = bear_2;
		drawables[40] = bear_3;
		drawables[41] = bear_4;
		drawables[42] = bear_5;
		drawables[43] = bear_6;
		drawables[44] = bear_7;
		drawables[45] = bear_8;
		
		// Indexes 46–53 hold the cats: cat_n sits at 45 + n, so cat_8 fills the last slot, 53.
		drawables[46] = cat_1;
		drawables[47] = cat_2;
		drawables[48] = cat_3;
		drawables[49] = cat_4;
		drawables[50] = cat_5;
		drawables[51] = cat_6;
		drawables[52] = cat_7;
		drawables[53] = cat_8;
	}
	
	/**
	 * Returns the field itself rather than a copy, so a caller that writes into the array changes
	 * it for every other caller; returns null if initDrawables has not been called yet.
	 */
	public static Drawable[] getLoverDrawable(){
		return drawables;
	}
	
}
