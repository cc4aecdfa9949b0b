/*
 * Builds game graphics from a comma-separated manifest whose first two fields are a type and a
 * resource id. The constructor reads it once through loadManifest, queuing each atlas, texture and
 * font file with the inherited load. loadAll reads it again, fetches those files with get and
 * fills name-keyed maps with atlases, sprites, fonts, animations and digit or glyph fonts. The
 * getters then serve from these maps. Animation and SpriteFont lines look up an atlas by its
 * manifest id, so that atlas's line must come earlier in the file.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public	class	Assets	extends	Asset
{
	/**
	 * Keyed by manifest resource id, plus a "default" entry holding an empty atlas; dispose
	 * releases every entry.
	 */
	private	Map atlases		= new HashMap();
	/**
	 * Sprites cut from Texture lines, keyed by id and returned by getSprite and findSprite when
	 * the atlas name is "sprite".
	 */
	private	Map	sprites		= new HashMap();
	private Map	fonts		= new HashMap();
	private	Map	digitFonts	= new HashMap();
	private	Map glyphFonts	= new HashMap();
	private	Map	animations	= new HashMap();
	/**
	 * Set only after the whole manifest is read without an exception, so later loadAll calls do
	 * nothing.
	 */
	private	boolean	loaded		= false;

	TextureAtlas	defaultAtlas = new TextureAtlas();
	private String filePath;
	private	FileHandle	fileHandle;

	public	Assets(String filePath)
	{
		super();
		this.filePath = filePath;
		atlases.put("default", defaultAtlas);
		fileHandle = Gdx.files.internal(this.filePath);
		loadManifest(fileHandle);
	}

	public Animation getAnimation(String name)
	{
		// The name must belong to an Animation or Animation2 line read by loadAll; each call
		// builds a new Animation from the stored SpriteAnimation.
		SpriteAnimation	anim	= (SpriteAnimation)animations.get(name);
		Animation animation = anim.createAnimation();
		return	animation;
	}
	public Sprite	getSprite(String atlasName, String regionName)
	{
		TextureAtlas	atlas = (TextureAtlas)atlases.get(atlasName);
		Sprite sprite = null;
		// For "sprite", this returns the stored Sprite itself; any other name must be a known
		// atlas, and a new Sprite is created from its region.
		if (atlasName.equals("sprite"))
		{
			sprite = (Sprite)sprites.get(regionName);
		}
		else
		{
			sprite = atlas.createSprite(regionName);
		}
		return	sprite;
	}
	
	@Override
	public void loadAll()
	{
		BufferedReader input = null;
		try 
		{
			// Any exception while reading ends the pass silently and leaves loaded false, so a
			// later call reads the manifest from the start again.
			if (!loaded)
			{
				// read manifest again to get additional details
				input =  new BufferedReader(new InputStreamReader(this.fileHandle.read()), 64);
				String line = input.readLine();
				while (line != null)
				{
					line = line.substring(0);
					String[] entry = line.trim().split(",");
					String	type	= entry[0];
					String	resID	= entry[1];
					String	filePath	= entry[2];

					if (type.equals("TextureAtlas"))
					{
						atlases.put(resID, (TextureAtlas)get(filePath, TextureAtlas.class));
					}
					else if (type.equals("Texture"))
					{
						// Texture lines carry four more fields, x, y, width and height, which
						// select the Sprite's region of the texture.
						int x		= Integer.parseInt(entry[3]);
						int y		= Integer.parseInt(entry[4]);
						int width	= Integer.parseInt(entry[5]);
						int	height	= Integer.parseInt(entry[6]);
						Texture texture = (Texture)get(filePath, Texture.class);
						sprites.put(resID, new Sprite(texture, x, y, width, height));
					}
					else if (type.equals("BitmapFont"))
					{
						fonts.put(resID, (BitmapFont)get(filePath, BitmapFont.class));
					}
					else if (entry[0].equals("Animation"))
					{
						// Animation lines give a name, an atlas id, a frame count, a frame
						// duration and a region prefix. With count 3 and prefix "spin", the frames
						// are the regions spin1, spin2 and spin3; with count 1, the prefix alone
						// is used.
						TextureAtlas atlas = (TextureAtlas) atlases.get(entry[2]);
				        int framesPerImage = Integer.parseInt(entry[3]);
				
				        Sprite frames[] = new Sprite[framesPerImage];
				        if (framesPerImage != 1)
				        {
				        	for (int i = 1; i <= frames.length; i++)
				        	{
				        		frames[i-1] = atlas.createSprite(entry[5] + i);
				        	}
				        }
				        else
				        {
				        	frames[0] = atlas.createSprite(entry[5]);
				        }
						SpriteAnimation anim = new SpriteAnimation(this);
						anim.frameDuration	= Float.parseFloat(entry[4]);
						anim.frames			= frames;
						animations.put(entry[1], anim);
					}
					else if (entry[0].equals("Animation2"))
					{
						TextureAtlas atlas = (TextureAtlas) atlases.get(entry[2]);
				        int framesPerImage = Integer.parseInt(entry[3]);
				
				        Sprite frames[] = new Sprite[framesPerImage];
				        if (framesPerImage != 1)
				        {
				        	for (int i = 1; i <= frames.length; i++)
				        	{
				        		// Animation2 adds a start index as its seventh field; frames are
				        		// numbered from index+1, so index 4 with count 2 yields spin5 and
				        		// spin6.
				        		int index = Integer.valueOf(entry[6]);
				        		frames[i-1] = atlas.createSprite(entry[5] + (index+i));
				        	}
				        }
				        else
				        {
				        	frames[0] = atlas.createSprite(entry[5]);
				        }
						SpriteAnimation anim = new SpriteAnimation(this);
						anim.frameDuration	= Float.parseFloat(entry[4]);
						anim.frames			= frames;
						animations.put(entry[1], anim);
					}
					else if (entry[0].equals("SpriteFont"))
					{
						AtlasRegion region = ((TextureAtlas)atlases.get(entry[2])).findRegion(entry[3]);
						region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
						// Fields from the seventh on fill the codes in order; once they run out,
						// the last given value repeats, or 0 if none was given. Values 10, 20, 30
						// give 10, 20, 30, 30 and so on.
						int[] codes = new int[10];
						int lastSX	= 0;
						for (int i = 0; i < codes.length; i++)
						{
							if (entry.length > i + 6)
							{
								lastSX = Integer.parseInt(entry[i+6]);
							}
							codes[i] = lastSX;
						}
						DigitFont digitFont = new DigitFont(region, codes, Integer.parseInt(entry[4]), Integer.parseInt(entry[5]));
						// The glyph font takes eleven values, one more field than the digit font,
						// under the same repeat rule.
						int[] spaceCodes = new int[11];
						lastSX	= 0;
						for (int i = 0; i < spaceCodes.length; i++)
						{
							if (entry.length > i + 6)
							{
								lastSX = Integer.parseInt(entry[i+6]);
							}
							spaceCodes[i] = lastSX;
						}
						
						GlyphFont glyphFont = new GlyphFont(region, spaceCodes, Integer.parseInt(entry[4]), Integer.parseInt(entry[5]));
						
						digitFonts.put(entry[1], digitFont);
						glyphFonts.put(entry[1], glyphFont);
					}
					line = input.readLine();
				}
				loaded = true;
				input.close();
			}
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			StreamUtils.closeQuietly(input);
		}
	}
	/**
	 * Only TextureAtlas, Texture and BitmapFont lines queue a file, by the path in their third
	 * field; every other type is passed over here and handled only in loadAll.
	 */
	public void loadManifest(FileHandle handle)
	{
		BufferedReader input = null;
		try 
		{
			input =  new BufferedReader(new InputStreamReader(handle.read()), 64);
			String line = input.readLine();
			while (line != null)
			{
				line = line.substring(0);
				String[] entry = line.trim().split(",");
				if (entry[0].equals("TextureAtlas"))
				{
					load(entry[2], TextureAtlas.class);
				}
				else if (entry[0].equals("Animation"))
				{
				}
				else if (entry[0].equals("Texture"))
				{
					load(entry[2], Texture.class);
				}
				else if (entry[0].equals("BitmapFont"))
				{
					load(entry[2], BitmapFont.class);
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
	
	public	BitmapFont	getFont(String resID)
	{
		return (BitmapFont)fonts.get(resID);
	}
	
	/**
	 * Unlike getSprite, an unknown atlas name gives null here instead of failing.
	 */
	public	Sprite findSprite(String atlasName, String resID)
	{
		TextureAtlas	atlas = (TextureAtlas)atlases.get(atlasName);
		Sprite sprite	= null;
		if (atlasName.equals("sprite"))
		{
			sprite = (Sprite)sprites.get(resID);
		}
		else
		{
			if (atlas != null)
			{
				sprite = atlas.createSprite(resID);
			}
			else
			{
				sprite	= null;
			}
		}
		return sprite;
	}
	
	public GlyphFont getGlyphFont(String name)
	{
		// Each call returns a new GlyphFont constructed from the stored one.
		return new GlyphFont((GlyphFont)glyphFonts.get(name));
	}
	
	public DigitFont getDigitFont(String name)
	{
		return	new DigitFont((DigitFont)digitFonts.get(name));
	}

	@Override
	public	void	dispose()
	{
		// The cast lets the raw map be iterated; atlases and fonts are released before the base
		// class disposes its own resources.
		for (TextureAtlas atlas : (Collection<TextureAtlas>)atlases.values())
		{
			atlas.dispose();
		}
		for (BitmapFont font : (Collection<BitmapFont>)fonts.values())
		{
			font.dispose();
		}
		
		super.dispose();
	}

	public Sprite[] getFrames(String name)
	{
		// Returns the stored frame array itself, not a new one.
		return	((SpriteAnimation)animations.get(name)).frames;
	}

}
