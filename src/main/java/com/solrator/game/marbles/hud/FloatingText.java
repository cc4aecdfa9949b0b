/*
 * A text label that rises 60 units and fades to alpha 0.2 over a tween duration of 1.6, driven by
 * a linear tween started on the given manager. As the manager updates, the tween writes x, y and
 * alpha back through setPositionAndAlpha. draw renders with those values, and isFinished tells the
 * owner when to drop the label.
 */
package com.solrator.game.marbles.hud;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FloatingText  {
	
	private BitmapFont font;

	private String text;
	private Tween tween;
	private float x;
	private float y;
	private float alpha;
	public FloatingText(BitmapFont font, String text, float x, float y,
			TweenManager tweenManager ) {
		super();
		this.font = font;
		this.text = text;
		// rises 60 units while fading, using tween type 4
		this.tween = Tween
		.to(FloatingText.this, 4, 1.6f)
		.target(x, y+60, 0.2f)
		.ease(Linear.INOUT)
		.setUserData(FloatingText.this)
		.start(tweenManager);
		this.x=x;
		this.y=y;
		this.alpha=1;		
	}
	
	public void dispose(){
		font.dispose();
	}

	/**
	 * The font colour is changed on each draw, so the alpha set here applies to the shared font
	 * until it is set again.
	 */
	public void draw(SpriteBatch batch) {
		font.setColor(1, 1, 1, alpha);
		font.draw(batch, text, x, y);
	}
	
	public void setPosition(float[] values){
		x=values[0];
		y=values[1];
	}

	public float getAlpha() {
		return this.alpha;
	}
	
	public void setPositionAndAlpha(float[] values){
		x=values[0];
		y=values[1];
		alpha=values[2];
	}

	public float getX() {		
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Delegates to the tween, which finishes only as its manager's update is called.
	 */
	public boolean isFinished() {
		return tween.isFinished();
	}

}
