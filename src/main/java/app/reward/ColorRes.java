/*
 * Two color ints, each parsed once when the class loads.
 */
package app.reward;

import android.graphics.Color;

public class ColorRes {
	
	public static final int colorBlack = Color.parseColor("#030303");
	
	public static final int colorOrange = Color.parseColor("#B36200");
}
