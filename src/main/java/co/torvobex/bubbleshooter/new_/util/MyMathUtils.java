/*
 * Static helpers for 2D geometry and rounding: the distance between points, a direction angle in
 * degrees, and two-decimal rounding.
 */
package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MyMathUtils {
	
	/** 得到两点距离 */
	public static float getDis(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/** 通过两点获取角度 */
	public static float getAngle(Vector2 to, Vector2 from) {
		// Direction from `from` to `to` in degrees, folded into the range 0 to 360.
		float angle = (float) Math.atan2(to.y - from.y,
				to.x - from.x)
				* MathUtils.radiansToDegrees;
		// atan2 yields -180 to 180, and negatives are shifted up; e.g. to (0,-1) from the origin
		// gives -90, returned as 270.
		if (angle < 0) {
			angle = 360 + angle;
		}
		return angle;
	}

	/** 通过两点坐标获取角度 */
	public static float getAngle(float toX, float toY, float fromX, float fromY) {
		float angle = (float) Math.atan2(toY - fromY, toX - fromX)
				* MathUtils.radiansToDegrees;
		if (angle < 0) {
			angle = 360 + angle;
		}
		return angle;
	}
	
	/** 保留两位小数 */
	public static float conversionPoint(float value){
		// For example, 1.236 becomes 123.6, rounds to 124, then 1.24.
		return (float)Math.round(value*100)/100 ;
	}

}
