/*
 * Applies one layout to a label: sets its bounds, centres its text and turns on wrapping, with
 * identical overloads for Label and Label4.
 */
package co.torvobex.bubbleshooter.new_.util;

import co.torvobex.bubbleshooter.new_.label.Label4;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelUtil {
	
	public void setLabel(Label label,float x,float y,float width,float height){
		label.setBounds(x, y, width, height);
		label.setAlignment(Align.center);
		label.setWrap(true);
	}
	
	public void setLabel(Label4 label,float x,float y,float width,float height){
		label.setBounds(x, y, width, height);
		label.setAlignment(Align.center);
		label.setWrap(true);
	}

}
