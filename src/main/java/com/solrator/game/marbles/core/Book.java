/*
 * Shows a grid of Page tiles spread across horizontal screens, each one view width (480) wide,
 * through an orthographic camera. addPage places the tiles, and draw renders the background,
 * badge, visible tiles with numbers, an icon, and progress dots with a marker. Touch input pans
 * the camera. touchUp then treats the gesture as a swipe or a tap, updates currentPage and starts
 * a scroll that updateScroll eases each frame. Taps reach the PageListener. setIcons and
 * setMarkers must be called before draw, and setFont too while showNumbers is true.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class Book implements InputProcessor
{
	/**
	 * Tiles in the order they were added; pageAt expects screen p to own indices
	 * (p-1)*rows*columns up to p*rows*columns-1.
	 */
	private	ArrayList	pages	= new ArrayList();
	private	float	scrollDuration = 0.8f;
	private float touchStartX = 0;
	private float targetX	= 400;
	private	float	scrollRemaining	= 0;
	/**
	 * One-based screen index, kept within 1 to pageCount by touchUp.
	 */
	private	int	currentPage = 1;
	private float	viewWidth	= 480;
	private float viewHeight	= 800;
	public int rows				= 0;
	public	int	columns			= 0;
	private	Vector3	touchVector	= new Vector3();
	
	private	float	lastTouchX	= 0;
	private	int	pageCount		= 0;
	private	TextureRegion[] dots;
	private	TextureRegion	marker;
	private	Rectangle	iconBounds	= new Rectangle();
	private TextureRegion icon;
	private TextureRegion pressedIcon;
	private Sprite	background;
	private Sprite	badge;
 	private	boolean	iconPressed	= false;
 	private	PageListener	listener;
 	public	boolean	showNumbers = true;
 	Vector3 unprojected = new Vector3();

	public	Camera	camera = new OrthographicCamera(viewWidth, viewHeight);
	
	private GlyphFont font;

	public Book(int pageCount, int rows, int columns, PageListener listener)
	{
		camera.position.set(viewWidth/2, viewHeight/2, 0);
		camera.update();
		this.pageCount = pageCount;
		this.columns = columns;
		this.rows = rows;
 		this.listener = listener;
		dots	= new TextureRegion[this.pageCount];
	}

	public Page pageAt(int x, int y)
	{
		// With 3 rows and 4 columns on screen 2, only indices 12 to 23 are checked; the list must
		// hold that many tiles.
		for (int i = (currentPage-1) * rows*columns; i < (currentPage) * rows*columns; i++)
		{
			Page	page = (Page)pages.get(i);
			if (page.active && hitTest(x, y, page.getBounds()))
			{
 				Gdx.app.log("page", page.getPageNumber() + "");
 				return	page;
			}
		}
		return null;
	}
	public ArrayList getPages()
	{
		return	pages;
	}

	public	void	updateScroll(float delta)
	{
		if (scrollRemaining > 0)
		{
			scrollRemaining -= delta;
			if (scrollRemaining >= 0)
			{
				// The fraction grows from 0 toward 1 as time passes and is applied to the
				// remaining distance. With a duration of 0.8, after 0.2 s the camera covers a
				// quarter of what remains.
				float amount = (scrollDuration - scrollRemaining)/scrollDuration;
				camera.position.x += amount * (targetX - camera.position.x);
			}
			else
			{
				// Once time runs out, the camera snaps to the target so rounding cannot leave it
				// short.
				scrollRemaining = 0;
				camera.position.x = targetX;
			}
		}
		camera.update();
	}

	public void scrollToPage(int page)
	{
		if (page <= pageCount)
		{
			// The target is a screen's centre: page 3 gives 2*480+240 = 1200; numbers above
			// pageCount aim at the last screen.
			targetX = (page - 1) * viewWidth + viewWidth/2;
		}
		else
		{
			targetX = (pageCount-1) * viewWidth + viewWidth/2;
		}
	}

	public void addPage(Page page,int offset, int row, int column,  float vSpacing, float hSpacing)
	{
		// The grid is centred in the view using the hit box size. With 4 columns 100 wide and
		// spacing 10, the grid is 430 wide, so left is 25 and column 2 starts at 245.
		float	left	= (viewWidth - (columns * page.getHitBox().width + (columns - 1) * hSpacing)) / 2;
		float	top		= (viewHeight - (rows * page.getHitBox().height + (rows-1) * vSpacing)) / 2;
		float x	= left + (column * hSpacing + column * page.getHitBox().width);
		// Row 0 gets the highest y, because world y grows upward; offset then shifts the tile by
		// whole view widths onto its screen.
		float y	= top + ((rows - row - 1) * vSpacing + (rows-row-1) * page.getHitBox().height);
		page.setPosition(x + offset * viewWidth, y);
		pages.add(page);
	}


	public void setFont(GlyphFont font)
	{
		this.font = font;
	}

	public void setBackground(Sprite background)
	{
		this.background = background;
	}
	
	public	void	setIcons(Sprite icon, Sprite pressedIcon)
	{
		this.icon = icon;
		this.pressedIcon = pressedIcon;
	}
	
	public void draw(SpriteBatch batch)
	{
		
		camera.update();
		if (background != null)
		{
			background.setPosition(camera.position.x - viewWidth/2 + 0, 0);
			background.draw(batch);
 			
		}
		
		if (badge != null)
		{
			badge.setPosition(95 + (camera.position.x - viewWidth/2), 735);
			badge.draw(batch);
		}
		
		for (int i = 0; i < pages.size(); i++)
		{
			Page	page	= (Page)pages.get(i);
			if (page.isVisible(camera.position.x, viewWidth))
			{
				page.draw(batch);
				if (showNumbers)
				{
					int count = page.number;
					// Numbers above 24 wrap, with 0 shown as 24, and are padded to two digits: 49
					// shows as "01" and 48 as "24".
					if (count > 24)
					{
						count = (int)(count % 24);
						if (count == 0)
							count = 24;
					}
					
					font.draw(batch, (count < 10 ? "0" : "") + count, page.x, page.y-40);
				}
			}
			
			
		}
		// The icon bounds are rebuilt in world space on every draw, and the touch handlers test
		// against the last drawn position.
		iconBounds.x = 5 + (camera.position.x - viewWidth/2);
		iconBounds.y = 735;
		iconBounds.width = icon.getRegionWidth();
		iconBounds.height = icon.getRegionHeight();
		if (!iconPressed)
		{
			batch.draw(icon, iconBounds.x, iconBounds.y);
		}
		else
		{
			pressedIcon.setRegionWidth((int)(iconBounds.width * 1.15));
			pressedIcon.setRegionHeight((int)(iconBounds.height * 1.15));
			batch.draw(pressedIcon, iconBounds.x - 3, iconBounds.y - 6);
		}
		
		// draw progress dots
		float dotsLeft = (viewWidth - pageCount * dots[0].getRegionWidth()) / 2 - 10;
		for (int i = 0; i < pageCount; i++)
		{
			batch.draw(dots[i], camera.position.x - viewWidth/2 + dotsLeft + (i * dots[0].getRegionWidth() + i * 20), 110);
		}	
		batch.draw(marker, dotsLeft + (camera.position.x - viewWidth/2) + (dots[0].getRegionWidth() * (currentPage-1) + (currentPage-1)*20), 110);
	}
	
	public	void	setMarkers(TextureRegion	marker, TextureRegion dot)
	{
		for (int i = 0; i < pageCount; i++)
		{
			dots[i] = new TextureRegion(dot);
		}
		this.marker = marker;
	}
	
	public boolean hitTest(int x, int y, Rectangle rect)
	{
		unprojected.x = x;
		unprojected.y = y;
		// Screen coordinates are unprojected through the camera to world space and truncated
		// before an inclusive edge test.
		camera.unproject(unprojected);
		x = (int)unprojected.x;
		y = (int)unprojected.y;

		return !(x < rect.x || x > rect.x + rect.width || y < rect.y || y > rect.y + rect.height);
	}
	
	public	float	screenToWorld(float x)
	{
		// This scales only, without the camera offset, so it suits differences: on a
		// 960-pixel-wide screen, x 480 becomes 240.
		return	x/(Gdx.graphics.getWidth()/viewWidth);
	}

	public	void	onPause(){}


	public void setBadge(Sprite badge)
	{
		this.badge = badge;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}


	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		lastTouchX = screenToWorld(x);
		touchStartX = lastTouchX;

		if (hitTest(x, y, iconBounds))
		{
			iconPressed = true;
 		}
		// Returning false lets other input processors receive the touch as well.
		return	false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		float delta = screenToWorld(x) - lastTouchX;
		// The camera moves opposite to the finger, so the content follows the drag.
		camera.position.x -= delta;
		lastTouchX = screenToWorld(x);
		camera.update();
		return	false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		// An icon press released inside the icon only fires onIconTap and leaves the scroll alone.
		if (iconPressed && hitTest(x, y, iconBounds))
		{
			listener.onIconTap();
			iconPressed = false;
		}
		else
		{
			iconPressed = false;
			
			int	touchX = (int)screenToWorld(x);
			// A drag of more than 30 view units to the right goes back a screen, one of more than
			// 30 to the left goes forward, and anything shorter counts as a tap on a tile.
			if (touchX - touchStartX <= 30)
			{
				if (touchX - touchStartX < -30)
				{
					if (currentPage < pageCount)
					{
						currentPage++;
					}
					else
					{
						currentPage = pageCount;
					}
				}
				else
				{
					Page	page = pageAt(x, y);
					if (page != null)
					{
						listener.onPageTap(page);
					}
				}
				
			}
			else
			{
				if (currentPage > 1)
				{
					currentPage--;
				}
				else
				{
					currentPage = 1;
				}
			}
			// Every path except the icon tap eases back to a screen centre, which also settles a
			// partial drag.
			scrollToPage(currentPage);
			scrollRemaining = scrollDuration;
		}
		return	true;
	}

}
