/*
 * load builds the sprites and buttons from the layout file. Each update then advances the button
 * tweens, applies each button's state to its sprite and draws. Between touchDown and touchUp one
 * pressed button is kept, and reset releases it. The batch is created on first use and disposed
 * with the stage. Button moves are scheduled on the stage's own tween manager.
 */
package com.solrator.game.marbles.core;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A layout read from a uicfg/*.cfg file (one row a line; blank and '#' lines skipped) or a .json
 * array of rows:
 *   sprite,layer,atlas,region,x,y
 *   button|toggle,group,name,atlas,upRegion,downRegion|-,x,y[,altX,altY]
 * Sprites sit on layers 0-2; buttons are kept in file order, by group and by name. As an
 * InputProcessor it presses the button under a touch and, on release over the same button,
 * flips it if it is a toggle and tells the listener.
 */
public class UiStage extends InputAdapter
{
	private final String path;
	private final Camera camera;
	private final Assets assets;
	/**
	 * The index is a sprite row's layer field; a value outside 0-2 makes addRow throw.
	 */
	private final ArrayList[] layers = {new ArrayList<Sprite>(), new ArrayList<Sprite>(), new ArrayList<Sprite>()};
	private final ArrayList<UiButton> buttons = new ArrayList<UiButton>();
	private final HashMap<Integer, ArrayList<UiButton>> groups = new HashMap<Integer, ArrayList<UiButton>>();
	/**
	 * A repeated name replaces the earlier entry here, but both buttons stay in buttons and their
	 * groups.
	 */
	private final HashMap<String, UiButton> names = new HashMap<String, UiButton>();
	private final TweenManager tweenManager = new TweenManager();
	private final Vector3 touch = new Vector3();
	private SpriteBatch batch;
	private ButtonListener listener;
	private UiButton pressed;

	public UiStage(String path, Camera camera, Assets assets)
	{
		this.path = path;
		this.camera = camera;
		this.assets = assets;
	}

	public void load()
	{
		FileHandle file = Gdx.files.internal(path);
		if (path.endsWith(".json"))
		{
			for (JsonValue row = new JsonReader().parse(file).child; row != null; row = row.next)
			{
				addRow(row.asStringArray());
			}
			return;
		}
		// trim also strips the '\r' of CRLF line ends.
		for (String line : file.readString().split("\n"))
		{
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#"))
			{
				// Whitespace around commas is dropped, so "sprite, 1, ui, bg, 0, 0" gives six
				// fields.
				addRow(line.split("\\s*,\\s*"));
			}
		}
	}

	private void addRow(String[] f)
	{
		if (f[0].equals("sprite"))
		{
			Sprite sprite = assets.findSprite(f[2], f[3]);
			sprite.setPosition(Float.parseFloat(f[4]), Float.parseFloat(f[5]));
			layers[Integer.parseInt(f[1])].add(sprite);
			return;
		}
		// Any first field other than "sprite" is read as a button row.
		float x = Float.parseFloat(f[6]);
		float y = Float.parseFloat(f[7]);
		// The start place needs both altX and altY; otherwise it equals the home place (x, y).
		boolean alt = f.length > 9;
		UiButton button = new UiButton(f[2], assets.findSprite(f[3], f[4]),
				f[5].equals("-") ? null : assets.findSprite(f[3], f[5]), x, y,
				alt ? Float.parseFloat(f[8]) : x, alt ? Float.parseFloat(f[9]) : y);
		button.setToggleable(f[0].equals("toggle"));
		buttons.add(button);
		names.put(f[2], button);
		getButtons(Integer.parseInt(f[1])).add(button);
	}

	/**
	 * A group's buttons in file order (an empty list for an unknown group).
	 */
	public ArrayList<UiButton> getButtons(int group)
	{
		// The new list is stored, so addRow's adds land in it.
		ArrayList<UiButton> list = groups.get(group);
		if (list == null)
		{
			list = new ArrayList<UiButton>();
			groups.put(group, list);
		}
		return list;
	}

	public ArrayList<UiButton> getButtons()
	{
		return buttons;
	}

	public UiButton getButton(String name)
	{
		return names.get(name);
	}

	public UiButton getButton(int index)
	{
		return buttons.get(index);
	}

	public void setButtonListener(ButtonListener listener)
	{
		this.listener = listener;
	}

	public TweenManager getTweenManager()
	{
		return tweenManager;
	}

	public UiStage getInputHandler()
	{
		return this;
	}

	/**
	 * Forgets a press in progress.
	 */
	public void reset()
	{
		if (pressed != null)
		{
			pressed.release();
			pressed = null;
		}
	}

	public void update(float delta)
	{
		// Tweens move x and y before apply reads them, and draw uses the sprites apply picked.
		act(delta);
		updateButtons();
		draw();
	}

	public void act(float delta)
	{
		tweenManager.update(delta);
	}

	public void updateButtons()
	{
		for (UiButton button : buttons)
		{
			button.apply();
		}
	}

	/**
	 * Layers 0-2, then the buttons as updateButtons last set them.
	 */
	public void draw()
	{
		begin();
		for (int i = 0; i < layers.length; i++)
		{
			drawLayer(batch, i);
		}
		for (UiButton button : buttons)
		{
			if (button.shown != null)
			{
				// Draws without calling apply, so before the first updateButtons nothing is drawn.
				button.shown.draw(batch);
			}
		}
		end();
	}

	public void drawLayer(SpriteBatch batch, int layer)
	{
		for (Object sprite : layers[layer])
		{
			((Sprite)sprite).draw(batch);
		}
	}

	public SpriteBatch getBatch()
	{
		if (batch == null)
		{
			batch = new SpriteBatch();
		}
		return batch;
	}

	public void begin()
	{
		// Set on every begin, so camera changes made since the last frame take effect.
		getBatch().setProjectionMatrix(camera.combined);
		batch.begin();
	}

	public void end()
	{
		batch.end();
	}

	public void dispose()
	{
		tweenManager.killAll();
		if (batch != null)
		{
			batch.dispose();
		}
	}

	/**
	 * The topmost button whose rectangle holds the touch, in world coordinates.
	 */
	private UiButton buttonAt(int screenX, int screenY)
	{
		// Turns screen pixels into world coordinates in place.
		camera.unproject(touch.set(screenX, screenY, 0));
		// Searching from the last row matches the draw order, so the button drawn on top gets the
		// touch.
		for (int i = buttons.size() - 1; i >= 0; i--)
		{
			// The rectangle is unscaled, so the 1.1 press scale or setScale leaves the hit area
			// unchanged.
			if (buttons.get(i).getBoundingRectangle().contains(touch.x, touch.y))
			{
				return buttons.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Releases an earlier press first, for example one left by another finger.
		reset();
		pressed = buttonAt(screenX, screenY);
		if (pressed == null)
		{
			return false;
		}
		pressed.press();
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		// Copied because reset clears pressed.
		UiButton target = pressed;
		if (target == null)
		{
			return false;
		}
		reset();
		// Releasing off the button cancels it: no toggle and no callback, though the touch still
		// counts as handled.
		if (buttonAt(screenX, screenY) == target)
		{
			if (target.toggleable)
			{
				// Toggling before the callback lets the listener read the new isOn().
				target.toggle();
			}
			if (listener != null)
			{
				listener.onAction(target);
			}
		}
		return true;
	}
}
