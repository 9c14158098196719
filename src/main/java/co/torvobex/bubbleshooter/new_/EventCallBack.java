/*
 * Abstract callback that receives a JSONObject through its single handle method.
 */
package co.torvobex.bubbleshooter.new_;

import org.json.JSONObject;

abstract class EventCallBack {
    abstract void handle(JSONObject object);
}
