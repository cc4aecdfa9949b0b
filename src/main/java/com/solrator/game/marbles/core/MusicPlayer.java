package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Despite the name, the layered effect player: layers 0 to 5 and a top layer, drawn in that order.
 * Each layer updates its effects, frees finished ones to the pool registered for their class, and
 * can move an effect to a point over a time (animate). update runs only after play(); stop() drops
 * the running effects, clear() also halts until the next play().
 */
public class MusicPlayer
{
	private static MusicPlayer instance = new MusicPlayer();
	private final Layer[] layers = new Layer[7];
	private boolean playing;

	private MusicPlayer()
	{
		for (int i = 0; i < layers.length; i++)
		{
			layers[i] = new Layer();
		}
	}

	/**
	 * Starts over with empty layers and no pools.
	 */
	public static void init()
	{
		instance = new MusicPlayer();
	}

	public static MusicPlayer getInstance()
	{
		return instance;
	}

	public static Layer getLayer(int n)
	{
		return instance.layers[n];
	}

	public static Layer getTopLayer()
	{
		return instance.layers[instance.layers.length - 1];
	}

	public void play()
	{
		playing = true;
	}

	public static void stop()
	{
		for (Layer layer : instance.layers)
		{
			layer.drop();
		}
	}

	public static void clear()
	{
		stop();
		instance.playing = false;
	}

	public static void update(float delta)
	{
		if (instance.playing)
		{
			for (Layer layer : instance.layers)
			{
				layer.update(delta);
			}
		}
	}

	public static void draw(SpriteBatch batch)
	{
		for (Layer layer : instance.layers)
		{
			layer.draw(batch);
		}
	}

	public static class Layer
	{
		private final SnapshotArray<Effect> effects = new SnapshotArray<Effect>(Effect.class);
		private final ObjectMap<Class, Pool> pools = new ObjectMap<Class, Pool>();
		/** effect -> {fromX, fromY, toX, toY, seconds, elapsed} */
		private final ObjectMap<Effect, float[]> moves = new ObjectMap<Effect, float[]>();

		/**
		 * The pool's class is read from one of its objects, so the pool should hold a free one
		 * (EffectManager fills its pools first).
		 */
		public void registerPool(Pool pool)
		{
			Object sample = pool.obtain();
			pools.put(sample.getClass(), pool);
			pool.free(sample);
		}

		public Layer addEffect(Effect effect)
		{
			effects.add(effect);
			return this;
		}

		/**
		 * Moves the effect from where it is to (x, y) over seconds, easing out, and ends it there.
		 */
		public void animate(Effect effect, float x, float y, float seconds)
		{
			moves.put(effect, new float[] {effect.getX(), effect.getY(), x, y, seconds, 0});
		}

		void update(float delta)
		{
			Effect[] items = effects.begin();
			for (int i = 0, n = effects.size; i < n; i++)
			{
				Effect effect = items[i];
				float[] m = moves.get(effect);
				if (m != null)
				{
					m[5] += delta;
					float t = Math.min(1, m[5] / m[4]);
					float k = t * (2 - t);
					effect.setPosition(m[0] + (m[2] - m[0]) * k, m[1] + (m[3] - m[1]) * k);
					if (t >= 1)
					{
						effect.setActive(false);
					}
				}
				// A callback run by update may have dropped the effect already.
				if (effect.update(delta) && effects.removeValue(effect, true))
				{
					free(effect);
				}
			}
			effects.end();
		}

		void draw(SpriteBatch batch)
		{
			for (int i = 0; i < effects.size; i++)
			{
				Effect effect = effects.get(i);
				if (effect.delay <= 0)
				{
					effect.draw(batch);
				}
			}
		}

		void drop()
		{
			for (int i = 0; i < effects.size; i++)
			{
				free(effects.get(i));
			}
			effects.clear();
		}

		private void free(Effect effect)
		{
			moves.remove(effect);
			Pool pool = pools.get(effect.getClass());
			if (pool != null)
			{
				pool.free(effect);
			}
		}
	}
}
