/*
 * Draws a trail behind a moving point as a strip of textured quads that narrows toward its oldest
 * end. setPoint appends positions to a list capped at fifteen, dropping the oldest first. draw
 * pairs neighbouring points from newest to oldest, and fillQuadVertices builds each quad. The
 * previous quad's far edge is carried in up and down so the next quad can start from it.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class TailActor extends Actor {
    private float oldx, oldy;
    private ArrayList<Vector2> tailArray = new ArrayList<Vector2>();
    private Vector2 up = new Vector2(0, 0);
    private Vector2 down = new Vector2(0, 0);
    private int length = 15;
    private final float width = 20;
    /**
     * Color's constructor clamps channels to 1, so this is white at 0.3 alpha.
     */
    private final Color tailColor = new Color(255, 255, 255, 0.3f);
    Color color;
    float oldColor;
    private Vector2 upTmp1 = new Vector2();
    private Vector2 downTmp1 = new Vector2();
    private Vector2 upTmp2 = new Vector2();
    private Vector2 downTmp2 = new Vector2();
    private Vector2 tmp = new Vector2();
    private Texture texture;
    Vector2 startPoint, endPoint;

    // four vertices, each x, y, color, u, v
    float[] tmpArr = new float[5 * 4];

    public TailActor() {
        texture = Assets.getManager().get("white.png", Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }


    public void setPoint(float x, float y) {

        // Repeated points are skipped. Because oldx and oldy start at 0 and clear resets them, a
        // first point at exactly (0,0) is skipped too.
        if (oldx == x && y == oldy) return;

        if (tailArray.size() >= length) {
            tailArray.remove(0);
        }

        oldx = x;
        oldy = y;

        tailArray.add(new Vector2(x, y));


    }

    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);

        // Zeroed edges mark the next quad as the first one of this frame.
        up.set(0, 0);
        down.set(0, 0);
        for (int i = tailArray.size() - 1; i >= 0; i--) {
            if (i - 1 < 0) continue;
            Vector2 startPoint = tailArray.get(i);
            Vector2 endPoint = tailArray.get(i - 1);

            this.startPoint = startPoint;
            this.endPoint = endPoint;
            color = tailColor;
            oldColor = batch.getPackedColor();
            batch.setColor(color);

            fillQuadVertices(startPoint, endPoint, i, tailColor);

            batch.draw(texture, tmpArr, 0, 20);


            // The vertices carry their own colour, and the batch colour is restored after each
            // quad so later draws are unaffected.
            batch.setPackedColor(oldColor);

        }

    }


    public void clearTailArray() {
        tailArray.clear();
    }

    private void fillQuadVertices(Vector2 startPoint, Vector2 endPoint, int j, Color color) {

        // Builds the perpendicular to end minus start: start (0,0) and end (10,0) give (0,-10),
        // which normalises to (0,-1).
        tmp.set(endPoint.y - startPoint.y, (startPoint.x - endPoint.x));
        tmp.nor();

        // Half width grows with j: j = 14 gives 14*20/2/14 = 10, and j = 1 gives about 0.71.
        float halfWidth = j * width / 2 / (length - 1);
        float p = tmp.x * halfWidth;
        float q = tmp.y * halfWidth;


        upTmp1.set(0, 0);
        downTmp1.set(0, 0);

        // Later quads reuse the previous quad's far edge, which was computed at this same point,
        // so the quads join without gaps even as the width shrinks.
        if (up.epsilonEquals(0, 0) && down.epsilonEquals(0, 0)) {
            upTmp1.set(startPoint.x + p, startPoint.y + q);
            downTmp1.set(startPoint.x - p, startPoint.y - q);
        } else {
            upTmp1.set(up);
            downTmp1.set(down);

        }

        upTmp2.set(endPoint.x + p, endPoint.y + q);
        downTmp2.set(endPoint.x - p, endPoint.y - q);

        up.set(upTmp2);
        down.set(downTmp2);


        // Corners run up-near, up-far, down-far, down-near, with u,v going (0,0), (1,0), (1,1),
        // (0,1).
        tmpArr[0] = upTmp1.x;
        tmpArr[1] = upTmp1.y;
        tmpArr[2] = color.toFloatBits();
        tmpArr[3] = 0;
        tmpArr[4] = 0;


        tmpArr[5] = upTmp2.x;
        tmpArr[6] = upTmp2.y;
        tmpArr[7] = color.toFloatBits();
        tmpArr[8] = 1;
        tmpArr[9] = 0;

        tmpArr[10] = downTmp2.x;
        tmpArr[11] = downTmp2.y;
        tmpArr[12] = color.toFloatBits();
        tmpArr[13] = 1;
        tmpArr[14] = 1;


        tmpArr[15] = downTmp1.x;
        tmpArr[16] = downTmp1.y;
        tmpArr[17] = color.toFloatBits();
        tmpArr[18] = 0;
        tmpArr[19] = 1;


    }



    public void clear() {
        if (tailArray != null)
            tailArray.clear();

        // Resetting the last point lets a following setPoint at the old position be recorded.
        oldx = 0;
        oldy = 0;
    }


}
