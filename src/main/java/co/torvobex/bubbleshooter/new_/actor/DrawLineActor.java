/*
 * Builds and animates a dotted aiming line along the segments from gameScreen.getPaths(), each a
 * PathInfo running from startPos to endPos. setPoint returns the old dots to posPool and lays new
 * ones every 40 px, carrying the spacing across corners. It stores the cut-off end of the last
 * segment in breakPoint, then shifts the dots by one frame's travel. act moves each dot along its
 * segment and hands it to the next segment, or back to the first, when it passes its target. draw
 * paints the dots in a colour taken from the ready bubble. The pos list and breakPoint are shared
 * by all three, so nothing shows until setPoint has run.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

//渐进式瞄准辅助线
public class DrawLineActor extends Actor {

    /**
     * Source of the path segments and the ready bubble; draw falls back to colour index 0 when it
     * is null, but setPoint, act and findIndex read it directly.
     */
    private GameScreen gameScreen = null;

    /**
     * rayPointTr is the coloured dot face, and rayPointBgTr is the backing drawn under it.
     */
    private TextureRegion rayPointTr = null;
    private TextureRegion rayPointBgTr = null;

    /**
     * Distance in px between neighbouring dots along the path.
     */
    private final static float lineInterval = 40f;
    /**
     * Six dot colours, indexed by the bubble's colour number or by a propNums entry, so both must
     * stay within 0-5.
     */
    private Color[] colors;

    /**
     * Live dots, all obtained from posPool; each setPoint call clears and refills this list.
     */
    private ArrayList<Pos> pos = new ArrayList<>();

    public DrawLineActor(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        rayPointTr = Assets.getInstance().getGameAtlas().findRegion("dian1");
        rayPointBgTr = Assets.getInstance().getGameAtlas().findRegion("dian");

        posPool = new Pool<Pos>() {
            @Override
            protected Pos newObject() {
                return new Pos();
            }
        };


        colors = new Color[]{new Color(0xe9271dff), new Color(0x9619ddff)
                , new Color(0x2175e8ff), new Color(0x1fe851ff)
                , new Color(0xf1ab24ff), new Color(0xf327c7ff)};
    }

    /**
     * Dot travel speed in px per second, used by both movePos and act.
     */
    final float moveSpeed = 130;
    /**
     * End of the dotted part of the last segment, a whole number of intervals past that segment's
     * first dot; it is the last segment's target in movePos and act, and the wrap height in
     * movePos.
     */
    private Vector2 breakPoint = new Vector2();

    //计算辅助线各个节点位置数据
    public void setPoint(float delta) {
        // Every old dot goes back to the pool first, so the list holds only the dots built by this
        // call.
        clearPool();
        if (gameScreen.getPaths().size() > 0) {
            // startOffset is how far into the current segment the first dot sits. It is carried over so
            // spacing stays 40 across corners. Example: a 100 px segment gets dots at 0, 40, 80;
            // 20 px remain, so startOffset = 20 for the next segment.
            float startOffset = 0f;
            float total = 0f;
            for (int i = 0; i < gameScreen.getPaths().size(); i++) {    //遍历每段路径
                Vector2 startPoint = gameScreen.getPaths().get(i).startPos;
                Vector2 endPoint = gameScreen.getPaths().get(i).endPos;
                // Direction in degrees, used with cosDeg and sinDeg to step from start toward end.
                float angle = MyMathUtils.getAngle(endPoint, startPoint);

                // dis is measured from this segment's first dot, which sits startOffset along the
                // segment, to the segment end.
                float dis = MyMathUtils.getDis(startPoint.x + MathUtils.cosDeg(angle) * startOffset, startPoint.y + MathUtils.sinDeg(angle) * startOffset, endPoint.x, endPoint.y);
                int lineCount = MathUtils.floor(dis / lineInterval);

                if (i == gameScreen.getPaths().size() - 1) {
                    //最后一段路径，可能在中途断开
                    if (dis % lineInterval > 30) lineCount++;
                }

                if (i == gameScreen.getPaths().size() - 1) {
                    //最后一段
                    float endx = startPoint.x + MathUtils.cosDeg(angle) * startOffset + MathUtils.cosDeg(angle) * (lineCount * lineInterval);
                    float endy = startPoint.y + MathUtils.sinDeg(angle) * startOffset + (lineCount * lineInterval) * MathUtils.sinDeg(angle);
                    breakPoint.set(endx, endy);
                    // The last segment uses k < lineCount, so no dot sits on breakPoint itself;
                    // with lineCount 3 the dots are 0, 40 and 80 px from the first dot.
                    for (int k = 0; k < lineCount; k++) {
                        Pos pos = posPool.obtain();
                        pos.init(startPoint.x + MathUtils.cosDeg(angle) * startOffset + MathUtils.cosDeg(angle) * (k * lineInterval)
                                , startPoint.y + MathUtils.sinDeg(angle) * startOffset + (k * lineInterval) * MathUtils.sinDeg(angle)
                                , endx, endy
                                , angle, i);
                        this.pos.add(pos);
                    }
                    // dis is recomputed as the distance from the first dot to breakPoint, which is
                    // lineCount times 40, so total and the next offset follow the cut-off end.
                    dis = MyMathUtils.getDis(startPoint.x + MathUtils.cosDeg(angle) * startOffset, startPoint.y + MathUtils.sinDeg(angle) * startOffset, endx, endy);
                } else {
                    // Inner segments use k <= lineCount, so a dot is placed at every multiple of
                    // 40 that fits, end included.
                    for (int k = 0; k <= lineCount; k++) {
                        Pos pos = posPool.obtain();
                        pos.init(startPoint.x + MathUtils.cosDeg(angle) * startOffset + MathUtils.cosDeg(angle) * (k * lineInterval)
                                , startPoint.y + MathUtils.sinDeg(angle) * startOffset + (k * lineInterval) * MathUtils.sinDeg(angle)
                                , endPoint.x, endPoint.y
                                , angle, i);
                        this.pos.add(pos);
                    }
                }

                // Adds the segment length up to its used end, the old startOffset plus dis.
                // Example: a 100 px segment followed by a 70 px one whose first dot sits 20 px in
                // gives 100 + (20 + 50) = 170.
                total += startOffset + dis;
                startOffset = lineInterval - (dis - lineCount * lineInterval);
            }

            // Each fresh dot is moved forward by moveSpeed times delta, taken modulo the total
            // line length.
            movePos(delta, total);
        }

    }

    //移动辅助线节点
    private void movePos(float deltaTime, float total) {
        // A zero delta leaves the dots where setPoint placed them.
        if (deltaTime == 0) return;
        float change = moveSpeed * deltaTime;
        // Travel longer than the whole line is reduced modulo total; for example, total 170 and
        // change 200 give floor 1 and change 30.
        if (change >= total) {
            float i = MathUtils.floor(change / total);
            change -= total * i;
        }

        float by = breakPoint.y;
        float startY = gameScreen.getPaths().get(0).startPos.y;
        for (int i = 0; i < pos.size(); i++) {    //遍历每个点
            Pos ps = pos.get(i);
            // Only the change in y is predicted; x is rebuilt from y on whichever segment that y
            // falls in.
            float nowY = (ps.y + MathUtils.sinDeg(ps.angle) * change);
            // Example: with by 500 and startY 100, nowY 520 wraps to 120, which is 20 px above the
            // first segment's start.
            if (nowY > by) {
                //跨到下一段路径上
                nowY = nowY - by + startY;
            }
            // findIndex relies on the segments rising in y in list order, each from startPos.y up
            // to endPos.y.
            int index = findIndex(nowY);
            float deltaY = nowY - gameScreen.getPaths().get(index).startPos.y;
            float angle = MyMathUtils.getAngle(gameScreen.getPaths().get(index).endPos, gameScreen.getPaths().get(index).startPos);
            // The run along the line follows from the rise as rise / tan(angle); for example,
            // angle 45 and deltaY 30 put x 30 px right of startPos.x.
            ps.x = gameScreen.getPaths().get(index).startPos.x + (float) (deltaY / (Math.tan(Math.toRadians(angle))));
            ps.y = gameScreen.getPaths().get(index).startPos.y + deltaY;
            // The target is breakPoint on the last segment and the segment end on the others,
            // which is the same target act checks against.
            if (index == gameScreen.getPaths().size() - 1) {
                ps.vx = breakPoint.x;
                ps.vy = breakPoint.y;
            } else {
                ps.vx = gameScreen.getPaths().get(index).endPos.x;
                ps.vy = gameScreen.getPaths().get(index).endPos.y;
            }
            ps.currentI = index;
            ps.angle = angle;
        }
    }

    //根据当前辅助线Y坐标在路径数据中找到对应下标
    int findIndex(float nowY) {
        // Binary search over the segments by y range; it returns the first probe that comparePath
        // reports as containing nowY, or else the final from. Example: with ranges 0-100, 100-200
        // and 200-250 and nowY 220, index 1 reports 1, from becomes 2, the loop ends and 2 is
        // returned. With no segments it returns 0, and movePos only runs when setPoint found at
        // least one.
        ArrayList<PathInfo> paths = gameScreen.getPaths();
        int from = 0;
        int to = paths.size() - 1;
        int index;
        while (from < to) {
            index = (from + to) / 2;
            if (comparePath(nowY, paths.get(index)) == 1) {
                from = index + 1;
            } else if (comparePath(nowY, paths.get(index)) == -1) {
                to = index - 1;
            } else {
                return index;
            }
        }
        return from;
    }

    //根据当前Y坐标判断处于哪段路径上
    int comparePath(float nowY, PathInfo pathInfo) {
        // Returns -1 below the start y, 1 above the end y and 0 inside, with both ends included,
        // so a y exactly on a shared corner matches either neighbouring segment.
        if (nowY < pathInfo.startPos.y) {
            return -1;

        } else if (nowY > pathInfo.endPos.y) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Recycles Pos objects between rebuilds; it is created in the constructor, before any setPoint
     * call.
     */
    private Pool<Pos> posPool;

    public void clearPool() {
        // Pool.free calls reset on each Pos, which zeroes it before reuse.
        for (int i = pos.size() - 1; i >= 0; i--) {
            posPool.free(pos.get(i));
        }
        pos.clear();
    }

    //位置点
    static class Pos implements Pool.Poolable {
        /**
         * Current centre of the dot.
         */
        float x;
        float y;
        /**
         * Index of the segment the dot is on.
         */
        int currentI;
        /**
         * Direction of travel in degrees.
         */
        float angle;
        /**
         * Point the dot moves toward; once the dot's y would pass vy, act switches it to another
         * segment.
         */
        float vx;
        float vy;

        public void init(float x, float y, float vx, float vy, float angle, int currentI) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.angle = angle;
            this.currentI = currentI;
        }

        @Override
        public void reset() {
            this.x = 0;
            this.y = 0;
            this.vx = 0;
            this.vy = 0;
            this.angle = 0;
            this.currentI = 0;
        }
    }

    //道具对照表
    int[] propNums = new int[]{0, 4, 2, 4, 5};
    /**
     * Draws nothing when there is no ready bubble. Plain bubbles use their colour number directly,
     * and props look up propNums by prop type, so type 2 gives colors[2].
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The actor's alpha is folded in here, so fading the actor dims every dot.
        parentAlpha *= getColor().a;
        int colorIndex;
        if (gameScreen != null) {
            if (gameScreen.getReadyBubble1() == null) return;
            if (gameScreen.getReadyBubble1().getPropType() == GameScreen.PROP_NONE) {
                colorIndex = gameScreen.getReadyBubble1().getColorType().getNumber();
            } else {
                colorIndex = propNums[gameScreen.getReadyBubble1().getPropType()];
            }
        } else {
            colorIndex = 0;
        }
            for (Pos ps : pos
                    ) {
                drawCircle(batch, ps.x, ps.y, colors[colorIndex], parentAlpha);
            }

    }


    /**
     * Each dot moves moveSpeed times delta along its angle. If that step would carry it past its
     * target height vy, it first changes segment. The angle becomes 180 minus the angle, which
     * mirrors the x direction (60 becomes 120) instead of reading the next PathInfo. currentI then
     * advances, and the new target is breakPoint when the dot reaches the last segment.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < pos.size(); i++) {
            Pos ps = pos.get(i);
            float step = moveSpeed * delta;
            if (ps.y + MathUtils.sinDeg(ps.angle) * step > ps.vy) {
                ps.angle = 180 - ps.angle;
                // A dot leaving the last segment restarts at the first segment's start, with that
                // segment's own angle and target replacing the mirrored angle; the step below is
                // still taken from there.
                if (ps.currentI >= gameScreen.getPaths().size() - 1) {   //跨段
                    ps.currentI = 0;
                    ps.x = gameScreen.getPaths().get(ps.currentI).startPos.x;
                    ps.y = gameScreen.getPaths().get(ps.currentI).startPos.y;
                    ps.angle = MyMathUtils.getAngle(gameScreen.getPaths().get(ps.currentI).endPos, gameScreen.getPaths().get(ps.currentI).startPos);

                    if (ps.currentI == gameScreen.getPaths().size() - 1) {
                        //最后一段
                        ps.vx = breakPoint.x;
                        ps.vy = breakPoint.y;
                    } else {
                        ps.vx = gameScreen.getPaths().get(ps.currentI).endPos.x;
                        ps.vy = gameScreen.getPaths().get(ps.currentI).endPos.y;
                    }
                } else {
                    ps.currentI += 1;
                    if (ps.currentI == gameScreen.getPaths().size() - 1) {
                        //最后一段
                        ps.vx = breakPoint.x;
                        ps.vy = breakPoint.y;
                    } else {
                        ps.vx = gameScreen.getPaths().get(ps.currentI).endPos.x;
                        ps.vy = gameScreen.getPaths().get(ps.currentI).endPos.y;
                    }
                }
            }
            ps.x += MathUtils.cosDeg(ps.angle) * step;
            ps.y += MathUtils.sinDeg(ps.angle) * step;

        }
    }


    /**
     * The backing is drawn first and the coloured face on top, both centred on x, y.
     */
    private void drawCircle(Batch g2d, float x, float y, Color color, float parentAlpha) {
        drawCircleBg(g2d, rayPointBgTr, x, y);
        drawCircleC(g2d, rayPointTr, x, y, color, parentAlpha);


    }

    private void drawCircleC(Batch g2d, TextureRegion rayPointTr, float x, float y, Color color, float parentAlpha) {
        float oldColor = g2d.getPackedColor();
        g2d.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x1 = x - rayPointTr.getRegionWidth() / 2f;
        float y1 = y - rayPointTr.getRegionHeight() / 2f;
        // The origin is the actor's origin plus half the region, so the actor's scale and rotation
        // apply around the dot's centre.
        g2d.draw(rayPointTr, x1, y1, getOriginX() + rayPointTr.getRegionWidth() / 2f, getOriginY() + rayPointTr.getRegionHeight() / 2f, rayPointTr.getRegionWidth(), rayPointTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        g2d.setPackedColor(oldColor);
    }

    private void drawCircleBg(Batch g2d, TextureRegion rayPointBgTr, float x, float y) {
        float oldColor = g2d.getPackedColor();
        // The backing uses the actor's own colour rather than the bubble colour.
        g2d.setColor(getColor());
        float x1 = x - rayPointBgTr.getRegionWidth() / 2f;
        float y1 = y - rayPointBgTr.getRegionHeight() / 2f;
        g2d.draw(rayPointBgTr, x1, y1, getOriginX() + rayPointBgTr.getRegionWidth() / 2f, getOriginY() + rayPointBgTr.getRegionHeight() / 2f, rayPointBgTr.getRegionWidth(), rayPointBgTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        g2d.setPackedColor(oldColor);
    }


    private void drawStaticLine(Batch g2d, TextureRegion tr, float x, float y, float vx, float vy
            , Color c, float parentAlpha) {
        float oldColor = g2d.getPackedColor();
        g2d.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        Vector2 vector2 = new Vector2(x, y).sub(vx, vy);
        float f = vector2.len();
        float angle = vector2.angle();

        float tileHeight = tr.getRegionHeight();
        float x1 = (x + vx) / 2 - f / 2;
        float y2 = (y + vy) / 2 - tileHeight / 2;
        float originY = tr.getRegionHeight() / 2;
        int count = (int) (f / tr.getRegionWidth());

        for (int i = 0; i < count; i++) {
            g2d.draw(tr, x1 + tr.getRegionWidth() * i, y2
                    , f / 2 - tr.getRegionWidth() * i
                    , originY
                    , tr.getRegionWidth() + 1, tileHeight
                    , getScaleX(), getScaleY()
                    , angle);
        }
        TextureRegion tr2 = new TextureRegion(tr, 0, 0, (int) (f - count * tr.getRegionWidth() + 1), (int) tileHeight);
        g2d.draw(tr2, x1 + count * tr.getRegionWidth(), y2
                , f / 2 - count * tr.getRegionWidth()
                , originY
                , f - count * tr.getRegionWidth() + 1, tileHeight
                , getScaleX(), getScaleY()
                , angle);
        g2d.setPackedColor(oldColor);
    }
}
