/*
 * A level tile for the level-select grid. The constructor copies each sprite and sizes it to its
 * texture region, and setLevelPosition then arranges the inner picture, star and lock sprites
 * around the frame. draw shows only the frame while the tile is inactive. When it is active, draw
 * shows the inner picture and three slots, filled or locked by the star count that the "levelStar"
 * settings array holds for this level. Both the bounds and the hit box are the frame's rectangle.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.core.Page;
import com.solrator.game.marbles.core.Settings;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class LevelButton extends Page{
		
	private int levelNumber=0;
	int index=0;

	private Sprite frame;
	private Sprite innerSprite;
	public Sprite starOne,starTwo,starThree;
	public Sprite lockedOne,lockedTwo,lockedThree;
	private String levelKey;

	/**
	 * Each sprite is a fresh copy, so positioning one tile never moves another tile built from the
	 * same sprites.
	 */
	public LevelButton(Sprite buttonOpen,Sprite levelSprite,Sprite starOpen,Sprite starClosed,Sprite lockedSprite,int level,String levelKey){
		super();
		
		this.frame=new Sprite(buttonOpen);
    	frame.setSize(buttonOpen.getRegionWidth(), buttonOpen.getRegionHeight());
		this.innerSprite= new Sprite(levelSprite);
		innerSprite.setSize(levelSprite.getRegionWidth(), levelSprite.getRegionHeight());
		
		this.starOne=new Sprite(starOpen);
		starOne.setSize(starOpen.getRegionWidth(), starOpen.getRegionHeight());
		this.starTwo=new Sprite(starOpen);
		starTwo.setSize(starOpen.getRegionWidth(), starOpen.getRegionHeight());
		this.starThree=new Sprite(starOpen);
		starThree.setSize(starOpen.getRegionWidth(), starOpen.getRegionHeight());

		this.lockedOne=new Sprite(lockedSprite);
		lockedOne.setSize(lockedSprite.getRegionWidth(), lockedSprite.getRegionHeight());
		this.lockedTwo=new Sprite(lockedSprite);
		lockedTwo.setSize(lockedSprite.getRegionWidth(), lockedSprite.getRegionHeight());
		this.lockedThree=new Sprite(lockedSprite);
		lockedThree.setSize(lockedSprite.getRegionWidth(), lockedSprite.getRegionHeight());
		setPageNumber(level);
		this.levelNumber=level;
		this.levelKey = levelKey;
		setPageNumber(level);
	}
	
	@Override
	public Rectangle getBounds() {
		return frame.getBoundingRectangle();
	}
	
	/**
	 * The slot offsets from the frame corner work out to x -15, +27 and +69, with y -5. A star and
	 * a lock share each slot. A 120-wide frame with an 80-wide picture puts the picture 20 in; x,y
	 * become the frame's top centre.
	 */
	public void setLevelPosition(int positionX, int positionY){
		frame.setPosition(positionX, positionY);
		int centerX=(int)((frame.getWidth()-innerSprite.getWidth())/2);
		int centerY=(int)((frame.getHeight()-innerSprite.getHeight())/2);
		
		innerSprite.setPosition(centerX+positionX, centerY+positionY);
		starOne.setPosition(positionX+40-10-45, positionY+25-30);
		starTwo.setPosition(positionX+85-10-45-3, positionY+25-30);
		starThree.setPosition(positionX+130-10-45-6, positionY+25-30);
		
		lockedOne.setPosition(positionX+40-10-45, positionY+25-30);
		lockedTwo.setPosition(positionX+85-10-45-3, positionY+25-30);
		lockedThree.setPosition(positionX+130-10-45-6, positionY+25-30);
		
		this.x = positionX + (frame.getWidth() / 2);
		this.y = positionY + frame.getHeight();
	
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if(!active)frame.draw(batch);
		else  innerSprite.draw(batch);
		
		if(active){
			
			// Indexed by levelNumber-1 because levels count from 1, so level 25 reads entry 24. A
			// count of 1 or 2 fills that many stars and locks the rest, 3 or more fills all three,
			// and 0 or less locks all three.
			int[] levelStars=Settings.getInstance().getLevelData("levelStar");
			if(levelStars[levelNumber-1]>0){
				if(levelStars[levelNumber-1]==1){
					starOne.draw(batch);
					lockedTwo.draw(batch);
					lockedThree.draw(batch);
				}else if(levelStars[levelNumber-1]== 2){
					starOne.draw(batch);
					starTwo.draw(batch);
					lockedThree.draw(batch);
				}else{
					starOne.draw(batch);
					starTwo.draw(batch);
					starThree.draw(batch);
				}
			}else{
				lockedOne.draw(batch);
				lockedTwo.draw(batch);
				lockedThree.draw(batch);
			}
			
		}
		
	}

	/**
	 * True when the frame overlaps the window screenWidth wide centred on baseScreenPositionX. The
	 * second test catches a frame whose left edge is outside but whose right edge reaches in: with
	 * base 720 and width 480 the window is 480..960, and a frame at x 450 that is 100 wide passes
	 * only the second test.
	 */
	@Override
	public boolean isVisible(float baseScreenPositionX, float screenWidth) {
		float leftBase = baseScreenPositionX - (screenWidth / 2.0f);

		return (!((frame.getX() < leftBase) || (frame.getX() > (leftBase + screenWidth))) 
				|| (!((frame.getX() + frame.getWidth()< leftBase) || (frame.getX() > (leftBase + screenWidth)))));
	}

	

	@Override
	public Rectangle getHitBox() {
		return frame.getBoundingRectangle();
	}

}
