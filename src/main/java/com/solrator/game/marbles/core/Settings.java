/*
 * A single process-wide instance holds the sound and music flags, gold, and per-mode level arrays,
 * all kept in a libGDX Preferences store. setPreferencesName must come first, because every read
 * and write uses that name. Level arrays are saved as comma-joined strings, so {0,-1,3} is stored
 * as "0,-1,3,". The setters write and flush only when a value changes, and they copy the flags
 * into SoundManager's static switches.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

public class Settings
{
	private	static	Settings	instance	= null;
	public	String	preferencesName;
	public	boolean	soundOn			= true;
	public	boolean	musicOn			= true;
	private	int	gold				= 0;
	private	Map	levelData			= new HashMap();
	
	private	Settings(){}
	
	public	static	Settings	getInstance()
	{
		if (instance == null)
		{
			instance = new Settings();
		}
		return	instance;
	}
	
	private	String	encode(int[] values)
	{
		StringBuffer	buffer	= new StringBuffer();
		for (int value: values)
		{
			buffer.append(value);
			buffer.append(',');
		}
		return	buffer.toString();
	}
	
	private	void	loadArray(String	key, int[] values)
	{
		String value = Gdx.app.getPreferences(preferencesName).getString(key);
		if (value == null || value.length() <= 0) return;
		// The trailing comma from encode adds no element, because split drops trailing empty
		// strings; only the shorter of the two lengths is filled.
		String[] levels = value.split(",");
		if (levels.length <= 0) return;
		
		for (int i = 0; i < levels.length && i < values.length; i++)
		{
			if (levels[i].length() <= 0) continue;
			// A piece that is not a number throws NumberFormatException to the caller.
			values[i] = Integer.valueOf(levels[i]);
		}
	}
	
	private	void	loadSettings()
	{
		Preferences	prefs	= Gdx.app.getPreferences(preferencesName);
		soundOn = prefs.getBoolean("sound", soundOn);
		musicOn = prefs.getBoolean("music", musicOn);
		// Stored values win, and the current fields serve as defaults; gold starts at 0 when
		// nothing is saved.
		gold = prefs.getInteger("gold", 0);
		SoundManager.musicEnabled = musicOn;
		SoundManager.soundEnabled = soundOn;
		prefs = Gdx.app.getPreferences(preferencesName);
	}
	
	/**
	 * Every slot starts at -1 and saved values then overwrite it. "story" opens slots 0, 1, 2, 24
	 * and 48, so it needs levelCount of at least 49.
	 */
	public void initLevel(String levelName, int levelCount)
	{
		int	levels[] = new int[levelCount];
		for (int i = 0; i < levels.length; i++)
		{
			levels[i] = -1;
		}
		
		if (levelName.equals("story"))
		{
			levels[0] = 0;
			levels[1] = 0;
			levels[2] = 0;
			levels[24] = 0;
			levels[48] = 0;
		}
		levelData.put(levelName, levels);
		loadArray(levelName, levels);
	}
	
	public	void	setLevelValue(String levelName, int level, int value)
	{
		// initLevel must have run for this name; out-of-range indices and unchanged values are
		// ignored without writing.
		int[] levels = (int[])levelData.get(levelName);
		if (level < levels.length && level >= 0)
		{
			if (levels[level] != value)
			{
				levels[level] = value;
				Preferences	prefs	= Gdx.app.getPreferences(preferencesName);
				prefs.putString(levelName, encode(levels));
				prefs.flush();
			}
		}
	}

	public	void	setMusicOn(boolean enable)
	{
		if (enable != musicOn)
		{
			musicOn = enable;
			Preferences	prefs	= Gdx.app.getPreferences(preferencesName);
			prefs.putBoolean("music", musicOn);
			prefs.flush();
			SoundManager.musicEnabled = musicOn;
			SoundManager.soundEnabled = soundOn;
		}
	}
	
	public	int[] getLevelData(String levelName)
	{
		// Returns the live array, so changes made to it are not written to preferences.
		return	(int[])levelData.get(levelName);
	}
	
	public	void	setPreferencesName(String name)
	{
		preferencesName = name;
		loadSettings();
	}

	public	void	setSoundOn(boolean enable)
	{
		if (enable != soundOn)
		{
			soundOn = enable;
			Preferences	prefs	= Gdx.app.getPreferences(preferencesName);
			prefs.putBoolean("sound", soundOn);
			prefs.flush();
			SoundManager.musicEnabled = musicOn;
			SoundManager.soundEnabled = soundOn;
		}
	}
	
	public	boolean	isMusicOn()
	{
		return	musicOn;
	}
	
	public	boolean	isSoundOn()
	{
		return	soundOn;
	}
}
