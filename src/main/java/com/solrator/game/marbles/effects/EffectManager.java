/*
 * Turns gameplay events into pooled visual effects and score updates kept in the static
 * ScoreKeeper. The constructor prewarms four pools (blasts, bombs, combo popups, icons) and
 * registers each with the display layer its effects are later added to. A matched group spawns a
 * blast per ball, a bomb per marked ball and one rising score popup; a ball state change spawns a
 * labelled popup; showIcon adds a shrinking icon. Pools read assets through this manager, so
 * assets must be assigned before any object is obtained.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.core.Alignment;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.Callback;
import com.solrator.game.marbles.core.ComboEffect;
import com.solrator.game.marbles.core.Effect;
import com.solrator.game.marbles.core.MusicPlayer;
import com.solrator.game.marbles.hud.FloatingTextManager;
import com.solrator.game.marbles.hud.ScoreKeeper;
import com.solrator.game.marbles.level.GameState;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.LinkedList;
import java.util.Random;

public class EffectManager implements EffectListener {
    Random        random;

    private Pool  blastPool;
    private Pool  bombPool;
    private Pool  comboPool;
    private Pool  iconPool;

	Assets  assets;

	public EffectManager(Assets assets) {
		random   = new Random();

		MusicPlayer.init();

    	// Object Pools
    	//
    	blastPool = new BlastPool(this);
    	bombPool = new BombPool(this);
    	comboPool = new ComboPool(this);
    	iconPool = new IconPool(this);

    	// Note: 20 explosions total
    	this.assets = assets;
    	// assets is assigned before the first obtain because each pool's create reads
    	// manager.assets. Obtaining N objects and freeing them all leaves N built objects in the
    	// pool (20 blasts, 3 bombs, 5 popups, 5 icons), so later obtains reuse them instead of
    	// constructing during play.
    	Array temp = new Array();
    	for (int i = 0; i < 20; ++i) {
    		temp.add(blastPool.obtain());
    	}
    	blastPool.freeAll(temp);
    	temp.clear();

    	// Note: 3 Bomb effects total
    	for (int i = 0; i < 3; ++i) {
    		temp.add(bombPool.obtain());
    	}
    	bombPool.freeAll(temp);
    	temp.clear();

    	temp.clear();
    	for (int i = 0; i < 5; ++i) {
    		temp.add(comboPool.obtain());
    	}
    	comboPool.freeAll(temp);
    	temp.clear();

    	for (int i = 0; i < 5; ++i) {
    		temp.add(iconPool.obtain());
    	}
    	iconPool.freeAll(temp);
    	temp.clear();

    	// Layers
    	//
    	MusicPlayer.getTopLayer().registerPool(blastPool);

    	// Each pool goes to the layer that later receives its effects: blasts to the top layer,
    	// bombs to 5, combo popups to 2 and icons to 4, matching the addEffect calls below.
    	MusicPlayer.getLayer(5).registerPool(bombPool);

    	MusicPlayer.getLayer(2).registerPool(comboPool);
    	MusicPlayer.getLayer(4).registerPool(iconPool);
	}

	public void clearPools() {
		// Pool.clear drops only the idle objects held by each pool; effects already handed out are
		// not touched.
		blastPool.clear();
		bombPool.clear();
		comboPool.clear();
		iconPool.clear();
	}

    @Override
    public void onMiss(int count) {
    	// The count is ignored; any miss breaks the running combo.
    	ScoreKeeper.resetCombo();
	}

	@Override
	public void onPopupShown(int count, float x, float y) {
	}

    @Override
    public void onBallState(GameState state, Ball ball) {
    	// The popup starts 20 units below the ball and rises to 100 above it over 3.3; a state
    	// other than the three checked leaves it without a label.
    	ComboEffect popup = (ComboEffect) comboPool.obtain();
    	popup.setPosition(ball.getX(), ball.getY() - 20);

		if (state == GameState.SlowState) popup.setSlow();
		if (state == GameState.BackState) popup.setBack();
		if (state == GameState.PauseState) popup.setPause();

		MusicPlayer.getLayer(2).addEffect(popup).animate(popup, ball.getX(), 100 + ball.getY(), 3.3f);
    }

    /**
     * Shows a special ball's icon (IconEffect index) shrinking over it.
     */
    public void showIcon(Ball ball, int iconIndex) {
    	IconEffect icon = (IconEffect) iconPool.obtain();
    	// iconIndex indexes IconEffect's eight-slot array, so it must be 0 to 7.
    	icon.set(ball, iconIndex);
    	MusicPlayer.getLayer(4).addEffect(icon);
    }

    @Override
    public void onBallsMatched(LinkedList list, int multiplier, boolean clear, Callback callback) {
       	// Score is computed from the group size and multiplier before anything else, and the
       	// returned points are what the popup shows.
       	int points = ScoreKeeper.addScore(list.size(), multiplier);
    	ScoreKeeper.updateMaxMultiplier(multiplier);

    	// The combo grows only for a plain match: multiplier 0 and not a clearing match.
    	if (multiplier == 0 && clear == false) ScoreKeeper.incrementCombo();

    	// The popup anchors on the middle ball: 5 balls pick index 2, 4 balls also pick index 2.
    	// The list must be non-empty, since get(0) on an empty list throws.
    	Ball target = (Ball) list.get(list.size() / 2);
    	int combo = ScoreKeeper.getCombo();

    	ComboEffect text = (ComboEffect) comboPool.obtain();

		if (text.getRegion() != null)
			text.getRegion().getRegionWidth();

		text.setPosition(target.getX(), target.getY());
		text.setValue(points, false);
		text.setIcon(assets.getSprite("other", "add"), Alignment.LEFT);

		text.setMultiplier(multiplier);
		text.setCombo(combo);

		// Once a bonus ball is seen the flag stays set, so alignment stays TOP_BOTTOM and
		// countBonus runs for that ball and every later one: for [normal, bonus, normal] it runs
		// twice.
		boolean isBonusGroup = false;
		for (int i = 0; i < list.size(); ++i) {
			Ball ball = (Ball)list.get(i);
			
			if (ball.isBonusBall()) {
				text.setAlignment(Alignment.TOP_BOTTOM);
				isBonusGroup = true;
			}
			// Generate effect(s) here
			if (ball.isMarked()) {
				Effect boom = (Effect) bombPool.obtain();
				boom.setPosition(ball.getX(), ball.getY());
				boom.setCallback(callback);
				MusicPlayer.getLayer(5).addEffect(boom);
			}

			Effect anim = (Effect) blastPool.obtain();
			anim.setPosition(ball.getX(), ball.getY());
			anim.setIndex(multiplier);
			anim.setCallback(callback);
			anim.setDelay(ball.getDelay());
			MusicPlayer.getTopLayer().addEffect(anim);

			// Clearing the callback after the first ball means only that ball's blast, and its
			// bomb if marked, carry it.
			callback = null;
			if (!isBonusGroup) text.setAlignment(Alignment.LEFT);

			if (isBonusGroup) {
				ScoreKeeper.countBonus();
				text.setBonus(true);
			}
		}

        // Generate hovering text here
		MusicPlayer.getLayer(2).addEffect(text).animate(text, target.getX(), target.getY() + 200, 2);
    }

    @Override
    public void onPointsGained(int points, float x, float y) {
    	FloatingTextManager.getInstance().addText("+" + points, x, y);
    	ScoreKeeper.addPoints(points);
    }
}
