/*
 * Touch callbacks for cancel, down and up, all with empty bodies.
 */
package co.torvobex.bubbleshooter.new_.util;

public class MyClickEvent {
	
	/** 取消触屏 */
	public void touchCancel(){
	}
	
	public void touchDown(){
	}
	
	/** 放开触屏 */
	public void touchUp(){
	}

}
