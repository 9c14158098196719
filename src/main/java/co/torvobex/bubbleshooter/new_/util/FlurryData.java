/*
 * A shared constant array of five prop-use key strings in a fixed order.
 */
package co.torvobex.bubbleshooter.new_.util;

public class FlurryData {
	
	public static final String[] propUseArr = {"level_bomb_use","level_rainbow_use","level_lightning_use","level_same_use","level_laser_use"};

}
