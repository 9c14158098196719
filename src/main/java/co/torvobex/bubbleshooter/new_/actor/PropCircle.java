/*
 * Pooled spine animation loaded from spine/tsxc.json that marks one cell of a hex-offset grid,
 * with its row, column, an occupancy flag and a deal order. setHLPos places it by row and column,
 * and setSpecialNum picks a skin and loops its animation. reset hides it and clears the flag and
 * the order for reuse.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.utils.Pool;

public class PropCircle extends MySpineActor implements Pool.Poolable {
    public static final float left = 2.5f;
    /**
     * Cell radius, half of a 65 px cell.
     */
    public static final float r = 65/2f;
    private int row;
    private int col;
    private boolean isHaveBall = false;
    private int dealOrder = 0;

    public int getDealOrder() {
        return dealOrder;
    }

    public void setDealOrder(int dealOrder) {
        this.dealOrder = dealOrder;
    }

    public PropCircle() {
        super("spine/tsxc.json");
        setVisible(false);
    }

    public void setSpecialNum(int n) {
        if (n < 0) return;

        // n must be 0-7; returning early when the skin already matches keeps the running animation
        // from restarting.
        String[] skinNames = new String[]{"hong", "zi", "qing", "lv", "huang", "lan", "fen", "bai"};
        if (getSkeleton().getSkin() != null && getSkeleton().getSkin().getName().equals(skinNames[n]))
            return;
        getSkeleton().setSkin(skinNames[n]);
        setAnimation("animation", true);
    }

    public boolean isHaveBall() {
        return isHaveBall;
    }

    public void setHaveBall(boolean haveBall) {
        isHaveBall = haveBall;
    }

    public int getH() {
        return row;
    }

    public void setH(int h) {
        this.row = h;
    }

    public int getL() {
        return col;
    }

    public void setL(int l) {
        this.col = l;
    }

    public void setHLPos(int h, int l,float dropY) {
        row = h;
        col = l;
        // Odd rows shift right by one radius, and rows sit 55 px apart, 65 minus a 10 px overlap.
        // Example: h = 1 and l = 0 give x = 67.5 and y = dropY - 87.5.
        setPosition(h % 2 == 0 ?
                        l * 2 * r + left + r : //中间点是球的中心位置
                        l * 2 * r + left + r * 2
                , dropY - r - h * r * 2 + h * 10
        );
    }

    @Override
    public void reset() {

        // row and col are kept as they are.
        setVisible(false);
        isHaveBall = false;
        dealOrder = 0;
    }
}
