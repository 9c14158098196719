/*
 * Provides an easing curve for libGDX interpolation by evaluating a Bézier curve fixed between
 * (0,0) and (1,1). The constructor chosen decides how many control points there are and sets
 * pointCount, which picks the formula that apply uses.
 */
package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

/**
 * Bezier easing from (0,0) to (1,1); pointCount counts the points: 2 straight line, 3 quadratic, 4
 * cubic.
 */
public class GetBezier extends Interpolation {
	
	private Vector2 startPoint = new Vector2(0, 0);  
	
	private Vector2 endPoint = new Vector2(1, 1);
	
	private Vector2 control1 = new Vector2();
	
	private Vector2 control2 = new Vector2();
	
	/**
	 * Selects the formula in apply: 2, 3 or 4 points; any other value makes apply return 0.
	 */
	private int pointCount;
	
	private boolean isGetX = false;
	
	public GetBezier(){
		this.pointCount = 2;
	}
	
	public GetBezier(float x1,float y1){
		this.pointCount = 3;
		control1.set(x1, y1);
	}
	
	public GetBezier(float x1,float y1,float x2,float y2){
		this.pointCount = 4;
		control1.set(x1, y1);
		control2.set(x2, y2);
	}
	
	@Override
	public float apply(float x){
		Vector2 point = null;
		// The input is used as the curve parameter t, not as an x coordinate, and the curve's y at
		// t is returned; e.g. quadratic with control (0,1) at t=0.5 gives 2·0.5·0.5·1 + 0.25·1 =
		// 0.75.
		switch (this.pointCount) {
		case 2:
			point = new Vector2(startPoint.x +(endPoint.x-startPoint.x)*x,startPoint.y +(endPoint.y-startPoint.y)*x);
			break;
		case 3:
			point = new Vector2((1-x)*(1-x)*startPoint.x+2*x*(1-x)*control1.x+x*x*endPoint.x,(1-x)*(1-x)*startPoint.y+2*x*(1-x)*control1.y+x*x*endPoint.y);
			break;
		case 4:
			point = new Vector2((1-x)*(1-x)*(1-x)*startPoint.x + 3*(1-x)*(1-x)*x*control1.x + 
					3*(1-x)*x*x*control2.x + x*x*x*endPoint.x, (1-x)*(1-x)*(1-x)*startPoint.y 
					+ 3*(1-x)*(1-x)*x*control1.y + 3*(1-x)*x*x*control2.y + x*x*x*endPoint.y);
			break;
		default:
			point = new Vector2();
			break;
		}
		return point.y/endPoint.y;
	}

}
