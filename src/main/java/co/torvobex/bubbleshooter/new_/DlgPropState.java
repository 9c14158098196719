/*
 * Manages three prop slots, each a Group in toBuy holding children named "add", "la", "bg_1" and
 * "bg_2". The constructor adds a lock image and two count backgrounds to each slot. setWhichBuy
 * then picks the prop id each slot offers from a level number, swaps in the matching Spine ball,
 * and unlocks or locks the slot. setProp shows either the owned count or the add button.
 */
package co.torvobex.bubbleshooter.new_;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class DlgPropState {
	/**
	 * Prop id offered per slot, or -1 when the slot is locked; set only by setWhichBuy.
	 */
	private int[] whichBuy;
	private Group[] toBuy;
	private MySpineActor[] bombs;
	private Actor[] adds;
	private Image[] locks;
	private Image[] proplnbgs;
	private Image[] propsnbg;
	private int currentBuy;
	BubbleGame game;

	public DlgPropState(BubbleGame game, Group[] toBuy) {
		this.game = game;
		this.bombs = new MySpineActor[3];
		this.toBuy = toBuy;
		locks = new Image[3];
		proplnbgs = new Image[3];
		propsnbg = new Image[3];
		whichBuy = new int[3];
		adds = new Actor[3];
		for (int i = 0; i < 3; i++) {
			locks[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplock"));
			toBuy[i].addActor(locks[i]);
			locks[i].setPosition(toBuy[i].getWidth() / 2, toBuy[i].getHeight() / 2, Align.center);
			proplnbgs[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("longbg"));
			propsnbg[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("shortbg"));
			adds[i] = toBuy[i].findActor("add");
			proplnbgs[i].setPosition(adds[i].getX(Align.center), adds[i].getY(Align.center), Align.center);
			propsnbg[i].setPosition(adds[i].getX(Align.center), adds[i].getY(Align.center), Align.center);
			// Both backgrounds go directly after the add actor, so the later one, propsnbg, ends
			// up between add and proplnbgs.
			toBuy[i].addActorAfter(adds[i], proplnbgs[i]);
			toBuy[i].addActorAfter(adds[i], propsnbg[i]);
		}
	}

	public int getWhichBuy(int index) {
		return whichBuy[index];
	}

	public void setCurrentBuy(int current) {
		currentBuy = current;
	}

	public int getCurrentBuy() {
		return currentBuy;
	}

	public void setProp(int index) {
		int num = game.getGameData().getPropNum(whichBuy[index]);
		Label la = toBuy[index].findActor("la");
		Actor bg1 = toBuy[index].findActor("bg_1");
		Actor bg2 = toBuy[index].findActor("bg_2");
		if (num > 0) {
			la.setText(String.valueOf(num));
			la.setVisible(true);
			adds[index].setVisible(false);
			// The long background is used for counts of two or more digits: 12 shows proplnbgs, 7
			// shows propsnbg.
			proplnbgs[index].setVisible(num >= 10);
			propsnbg[index].setVisible(num < 10);
			bg1.setVisible(false);
			bg2.setVisible(true);
		} else {
			adds[index].setVisible(true);
			la.setVisible(false);
			proplnbgs[index].setVisible(false);
			propsnbg[index].setVisible(false);
			bg1.setVisible(true);
			bg2.setVisible(false);
		}
	}

	public void setWhichBuy(int level) {
		for (int i = 0; i < 3; i++) {
			whichBuy[i] = -1;
		}
		// Example: level 10 gives {0, 4, -1}, so the third slot stays locked; level 3 locks all
		// three; any level above 24 gives {1, 2, 3}.
		if (level <= 24) {
			if (level > 4)
				whichBuy[0] = 0;
			if (level > 6)
				whichBuy[1] = 4;
			if (level > 13)
				whichBuy[2] = 1;
		} else {
			whichBuy[0] = 1;
			whichBuy[1] = 2;
			whichBuy[2] = 3;
		}
		for (int i = 0; i < whichBuy.length; i++) {
			// The previous ball is removed first so repeated calls don't stack actors in the slot.
			if (bombs[i] != null) {
				bombs[i].remove();
				bombs[i] = null;
			}
			if (whichBuy[i] >= 0) {
				// Creates a ball only when the id is between 0 and 4, using it as the index into
				// Constant.SPINE_PROPBALLS; it is inserted before the add actor so it draws
				// beneath it.
				for (int j = 0; j < 5; j++) {
					if (j == whichBuy[i]) {
						bombs[i] = new MySpineActor(Constant.SPINE_PROPBALLS[j]);
						bombs[i].setAnimation("animation");
						bombs[i].setPosition(toBuy[i].getWidth() / 2, toBuy[i].getHeight() / 2 + 4, Align.center);
						toBuy[i].addActorBefore(adds[i], bombs[i]);
					}
				}
				toBuy[i].setTouchable(Touchable.enabled);
				locks[i].setVisible(false);
				setProp(i);
			} else {
				toBuy[i].setTouchable(Touchable.disabled);
				adds[i].setVisible(false);
				toBuy[i].findActor("la").setVisible(false);
				toBuy[i].findActor("bg_1").setVisible(true);
				toBuy[i].findActor("bg_2").setVisible(false);
				proplnbgs[i].setVisible(false);
				propsnbg[i].setVisible(false);
				locks[i].setVisible(true);
			}
		}
	}
}
