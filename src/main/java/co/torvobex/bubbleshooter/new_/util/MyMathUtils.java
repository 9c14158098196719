package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.math.Vector2;

public class MyMathUtils {
	
	/** 得到两点距离 */
	public static float getDis(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/** 通过两点获取角度 */
	public static float getAngle(Vector2 displacement, Vector2 vector2) {
		// Direction from vector2 to displacement in degrees, folded into the range 0 to 360.
		float angle = (float) Math.atan2(displacement.y - vector2.y,
				displacement.x - vector2.x)
				* 57.295776F;
		if (angle < 0) {
			angle = 360 + angle;
		}
		return angle;
	}

	/** 通过cos获取角度 */
	public static float getAngle(float cos, float sin, float vx, float vy) {
		float angle = (float) Math.atan2(sin - vy, cos - vx)
				* 57.295776F;
		if (angle < 0) {
			angle = 360 + angle;
		}
		return angle;
	}
	
	/** 保留两位小数 */
	public static float conversionPoint(float y){
		// The float cast keeps the division non-integer; 2.567 becomes 2.57.
		return (float)Math.round(y*100)/100 ;
	}

}
