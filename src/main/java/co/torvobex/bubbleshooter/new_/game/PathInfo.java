/*
 * Holds the start and end points of one path segment, and can shift either point down or up by
 * whole rows.
 */
package co.torvobex.bubbleshooter.new_.game;

import co.torvobex.bubbleshooter.new_.actor.BubbleActor;

import com.badlogic.gdx.math.Vector2;

public class PathInfo {

    public Vector2 startPos;
    public Vector2 endPos;

    public PathInfo(Vector2 startPos,Vector2 endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public PathInfo(float sX, float sY, float eX, float eY) {
        this.startPos = new Vector2(sX, sY);
        this.endPos = new Vector2(eX, eY);

    }

    public PathInfo() {
        this.startPos = new Vector2();
        this.endPos = new Vector2();

    }

    /**
     * Writes into the existing vectors, so anyone holding them sees the change.
     */
    public void set(float sX,float sY,float eX,float eY) {
        this.startPos.set(sX, sY);
        this.endPos.set(eX, eY);
    }

    /**
     * Stores the given vectors by reference; later move calls then change the caller's vectors
     * too.
     */
    public void set(Vector2 startPos, Vector2 endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * Each row moves the point by 2R minus 10 on y; if get2R returned 80, row 2 would add 140.
     */
    public void endMove(int row) {
        this.endPos.add(0,row*(BubbleActor.get2R()-10));
    }
    public void startMove(int row) {
        this.startPos.add(0,row*(BubbleActor.get2R()-10));

    }

    @Override
    public String toString() {
        return  startPos.toString()+ '\n' + endPos.toString();
    }
}
