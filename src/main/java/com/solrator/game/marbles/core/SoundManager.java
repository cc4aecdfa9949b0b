/*
 * Reads a sound index of "id,kind,path" lines twice. The constructor queues each file with the
 * inherited load, as Music when kind is "music" and as Sound otherwise. loadAll then stores sounds
 * fetched with get into slots indexed by id, and opens music entries anew with Gdx.audio.newMusic.
 * Ids must fit the fixed arrays of 30 sounds and 2 music tracks. Any exception silently ends a
 * pass.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SoundManager extends Asset
{
	/**
	 * Static, so the flags are shared by every instance; Settings sets them from saved preferences
	 * and its setters.
	 */
	public	static	boolean	musicEnabled	= true;
	public	static	boolean	soundEnabled	= true;
	private	final	int	soundCount	= 30;
	private	final	int	musicCount	= 2;
	private	Sound[]	sounds			= new Sound[soundCount];
	private	Music[] musics			= new Music[musicCount];
	private String filePath;
	
	public SoundManager(String	filePath)
	{
		super();
		this.filePath = filePath;
		preloadIndex();
		
	}
	
	private	void preloadIndex()
	{
		BufferedReader input = null;
		try 
		{
			input =  new BufferedReader(new InputStreamReader(Gdx.files.internal(filePath).read()), 64);
			String line = input.readLine();
			while (line != null)
			{
				line = line.substring(0);
				String[] entry = line.trim().split(",");
				int soundID	= Integer.parseInt(entry[0]);
				String	kind	= entry[1];
				String	filePath	= entry[2];
				
				if (!kind.equals("music"))
				{
					load(entry[2], Sound.class);
				}
				else
				{
					load(entry[2], Music.class);
				}
				line = input.readLine();
			}
			
			input.close();
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			StreamUtils.closeQuietly(input);
		}
	}
	@Override
	public	void	loadAll()
	{
		BufferedReader input = null;
		try 
		{
			input =  new BufferedReader(new InputStreamReader(Gdx.files.internal(filePath).read()), 64);
			String line = input.readLine();
			while (line != null)
			{
				line = line.substring(0);
				String[] entry = line.trim().split(",");
				int soundID	= Integer.parseInt(entry[0]);
				String	kind	= entry[1];
				String	filePath	= entry[2];
				
				if (!kind.equals("music"))
				{
					sounds[soundID] = (Sound)get(filePath, Sound.class);
				}
				else
				{
					musics[soundID] = Gdx.audio.newMusic(Gdx.files.internal(filePath));
				}
				line = input.readLine();
			}
			
			input.close();
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			StreamUtils.closeQuietly(input);
		}
	}

	public	void	playMusic(int soundId)
	{
		if (SoundManager.musicEnabled)
		{
			// Music loops and plays only while musicEnabled is true; loadAll must already have
			// filled this id.
			musics[soundId].setLooping(true);
			musics[soundId].play();
		}
	}
	
	public	void	playSound(int soundId)
	{
		if (SoundManager.soundEnabled)
		{
			sounds[soundId].play(1.0f);
		}
	}
	
	public	void	stopMusic(int soundId)
	{
		// Ignores musicEnabled, so a track can still be stopped after music is turned off.
		musics[soundId].stop();
	}
	
	@Override
	public	void	dispose()
	{
		// The base class disposes first, then each loaded Sound and opened Music; empty slots are
		// skipped.
		super.dispose();
		
		for (int i = 0; i < soundCount; i++)
		{
			if (sounds[i] != null)
				sounds[i].dispose();
		}
		for (int i = 0; i < musicCount; i++)
		{
			if (musics[i] != null)
				musics[i].dispose();
		}
	}

}
