/*
 * Tracks the current level number and updates saved progress when a level is won or noContinue is
 * called. It unlocks the next level and adjusts a signed victory count kept in game data. It also
 * computes the neighbor cells of a bubble on an offset hexagonal grid.
 */
package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.MyPoint;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import java.util.ArrayList;

/**
 * 游戏进程逻辑
 */
public class ScreenLogic {
    public int customNum = 1;//当前关卡数
    BubbleGame game;

    boolean isNewCustom = false;
    boolean isGameToCustom = false;
    boolean gameWin = false;

    public ScreenLogic(BubbleGame game) {
        this.game = game;
    }

    public void setGameToCustom(boolean b) {
        isGameToCustom = b;
    }

    public boolean isGameToCustom() {
        return isGameToCustom;
    }

    public void init() {
        isNewCustom = false;
        gameWin = false;
    }

    /**
     * 是否是新解锁的关卡
     */
    public boolean isNewCustom() {
        return isNewCustom;
    }


    /**
     * 游戏胜利
     */
    public void gameWin() {
        // Unlocks only when the stored highest level is not beyond this one. E.g. stored 5 while
        // playing 5 sets 6 and isNewCustom, while playing 3 leaves it at 5.
        if (game.getCustomData().getCustomNum() <= customNum) {
            game.getCustomData().setCustomNum(customNum + 1);
            isNewCustom = true;
        } else {
            isNewCustom = false;
        }
        gameWin = true;
        if (customNum == 1) game.getCustomData().setFirstComplete(true);
        onClear();
    }

    private void onClear() {

        // Only a level's first clear changes the count, and the clear flag is set after the check,
        // so this win still counts.
        if (!game.getGameData().isLevelRecordClear(game.screenLogic.customNum)) {
            int maxV = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;//当前游戏中允许的最大概率
            int victoryCount = game.getGameData().getVictoryCount();
            // A negative count resets to 0; otherwise it rises by one up to half the
            // OUTLINE_SHOOTER_PERCENT length, e.g. length 10 caps at 5.
            if (victoryCount < 0) {
                victoryCount = 0;
            } else {
                victoryCount = Math.min(victoryCount + 1, maxV);
            }
            game.getGameData().setVictoryCount(victoryCount);
        }
        game.getGameData().setLevelRecordClear(game.screenLogic.customNum, true);
    }

    public void noContinue() {
        if (!game.getGameData().isLevelRecordClear(game.screenLogic.customNum)) {
            int maxV = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;//当前游戏中允许的最大概率
            int victoryCount = game.getGameData().getVictoryCount();
            // Mirror of onClear: a positive count drops to 0, otherwise it falls by one down to
            // minus the cap, and nothing marks the level cleared.
            if (victoryCount > 0) {
                victoryCount = 0;
            } else {
                victoryCount = Math.max(victoryCount - 1, -maxV);
            }
            game.getGameData().setVictoryCount(victoryCount);
        }

    }


    //泡泡引用
    static public ArrayList<MyPoint> getNeighborPoints(MyPoint p) {
        return getNeighborPoints(p.x, p.y);
    }

    //6个泡泡引用
    static public ArrayList<MyPoint> getNeighborPoints(int x, int y) {
        // Rows alternate their offset, columns run 0 to 10, and the lower row bound is checked,
        // but x + 1 is never capped. E.g. even (0,0) gives (0,1),(1,0), and odd (1,10) gives
        // (1,9),(2,10),(0,10).
        ArrayList<MyPoint> neighbors = new ArrayList<MyPoint>();
        if (x % 2 == 0) {
            if (y - 1 >= 0)
                neighbors.add(new MyPoint(x, y - 1));

            if (y + 1 < 11)
                neighbors.add(new MyPoint(x, y + 1));

            if (y - 1 >= 0)
                neighbors.add(new MyPoint(x + 1, y - 1));
            if (y < 10)
                neighbors.add(new MyPoint(x + 1, y));

            if (y - 1 >= 0)
                if (x - 1 >= 0)
                    neighbors.add(new MyPoint(x - 1, y - 1));
            if (x - 1 >= 0)
                if (y < 10)
                    neighbors.add(new MyPoint(x - 1, y));
        } else {
            if (y - 1 >= 0)
                neighbors.add(new MyPoint(x, y - 1));
            if (y + 1 < 11)
                neighbors.add(new MyPoint(x, y + 1));

            neighbors.add(new MyPoint(x + 1, y));
            if (y + 1 < 11)
                neighbors.add(new MyPoint(x + 1, y + 1));


            if (x - 1 >= 0) {
                neighbors.add(new MyPoint(x - 1, y));
            }

            if (y + 1 < 11)
                if (x - 1 >= 0)
                    neighbors.add(new MyPoint(x - 1, y + 1));
        }
        return neighbors;
    }
}
