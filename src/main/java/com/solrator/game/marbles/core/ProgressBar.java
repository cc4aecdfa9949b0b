/*
 * Fills a bar in steps by narrowing the fill sprite's width and right texture coordinate to
 * currentStep/maxSteps of their full values, drawn over a frame sprite. setPosition takes the
 * per-step sizes from the fill sprite's size at that moment; with width 200 and 100 steps, each
 * step adds 2.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ProgressBar 
{
	private	float height;
	private	float	fullWidth;
	private	Sprite	fillSprite, frameSprite;
	private	int	maxSteps	= 100;
	private	int	currentStep	= 0;
	private	int	stepIncrement = 1;
	private	float	stepInterval	= 1f;
	private	float elapsed	= 0f;
	private float uvPerStep = 0;
	private	float widthPerStep = 0;
	private	float	fullU2	= 0;
	private float startU = 0;
	
	
	public	ProgressBar(Sprite filler, Sprite frame)
	{
		this.fillSprite = filler;
		this.frameSprite = frame;
		fullU2 = fillSprite.getU2();
		startU = fillSprite.getU();
		fullWidth = fillSprite.getWidth();
	}

	public void update(float deltaTime)
	{
		elapsed += deltaTime;
		
		// One step is taken per elapsed interval, and time beyond the interval is dropped when
		// elapsed resets to 0.
		if (elapsed > stepInterval)
		{
			elapsed = 0;
			currentStep += stepIncrement;
			if (currentStep >= maxSteps)
			{
				currentStep = maxSteps;
			}
			fillSprite.setU2(startU + uvPerStep * currentStep);
			fillSprite.setSize(widthPerStep * currentStep, height);

		}
	}

	public void setPosition(float x, float y) 
	{
		fillSprite.setPosition(x, y);
		frameSprite.setPosition(x, y);
		fullWidth = fillSprite.getWidth();
		height  = fillSprite.getHeight();
		widthPerStep = fillSprite.getWidth() / maxSteps;
		uvPerStep = (fillSprite.getU2() - fillSprite.getU()) / maxSteps; 
	}

	public void setCurrentStep(int currentStep)
	{
		this.currentStep = currentStep;
	}

	public void draw(SpriteBatch batch)
	{
		frameSprite.draw(batch);
		fillSprite.draw(batch);
	}

	public void setMaxSteps(int maxSteps) 
	{
		this.maxSteps = maxSteps;
		this.currentStep = 0;
		widthPerStep = fullWidth / this.maxSteps;
		// Recomputes from the width and texture coordinates captured at construction and restarts
		// at step 0.
		uvPerStep = (fullU2 - startU)/ this.maxSteps; 

	}
}
