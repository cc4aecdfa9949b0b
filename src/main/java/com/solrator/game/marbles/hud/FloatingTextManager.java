/*
 * Singleton that owns the active floating texts and the TweenManager that animates them. init must
 * run before addText or update: it sets the font, clears old texts, creates the tween manager and
 * registers the accessor. update advances every tween, and render draws unfinished texts while
 * removing finished ones.
 */
package com.solrator.game.marbles.hud;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;

public class FloatingTextManager 
{
	private BitmapFont font;
	private static FloatingTextManager instance;
	private TweenManager tweenManager;
	
	private LinkedList texts=new LinkedList();
	
	private FloatingTextManager()
	{
		
	}
	
	public static FloatingTextManager getInstance()
	{
		if(instance==null)
			instance=new FloatingTextManager();
		return instance;
	}

	public void update(float delta) 
	{
		tweenManager.update(delta);
	}

	public void init(BitmapFont font) 
	{
		this.font=font;
		texts.clear();
		tweenManager = new TweenManager();
		// Registering the accessor lets Tween.to on a FloatingText resolve tween types 3 and 4.
		Tween.registerAccessor(FloatingText.class,new FloatingTextAccessor());
		
	}

	public void render(SpriteBatch batch)
	{
		if (texts.isEmpty())
			return;
		Iterator it = texts.iterator();
		while (it.hasNext()) {
			FloatingText text = (FloatingText) it.next();
			if (!text.isFinished()) {
				text.draw(batch);
			} else {
				text.dispose();
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// list is being walked.
				it.remove();
			
			}
		}
	}

	public void addText(String text, float x, float y) 
	{
		texts.add(new FloatingText(font, text, x, y, tweenManager));	
	}

	public boolean isEmpty() {
		return texts.isEmpty();
	}

}
