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
	/**
	 * Created lazily on the first getInstance.
	 */
	private static FloatingTextManager $this;
	private TweenManager tweenManager;
	
	private LinkedList texts=new LinkedList();
	
	private FloatingTextManager()
	{
		
	}
	
	public static FloatingTextManager getInstance()
	{
		if($this==null)
			$this=new FloatingTextManager();
		return $this;
	}

	public void update(float delta) 
	{
		tweenManager.update(delta);
	}

	/**
	 * Must run before update or addText, which both use the manager created here.
	 */
	public void init(BitmapFont font) 
	{
		this.font=font;
		texts.clear();
		tweenManager = new TweenManager();
		Tween.registerAccessor(FloatingText.class,new FloatingTextAccessor());
		
	}

	/**
	 * Finished texts are disposed and removed through the iterator, so removal during the walk is
	 * allowed.
	 */
	public void render(SpriteBatch d)
	{
		if (texts.isEmpty())
			return;
		Iterator it = texts.iterator();
		while (it.hasNext()) {
			FloatingText text = (FloatingText) it.next();
			if (!text.isFinished()) {
				text.draw(d);
			} else {
				text.dispose();
				it.remove();
			
			}
		}
	}

	public void addText(String string, float f, float g) 
	{
		texts.add(new FloatingText(font, string, f, g, tweenManager));	
	}

	public boolean isEmpty() {
		return texts.isEmpty();
	}

}
