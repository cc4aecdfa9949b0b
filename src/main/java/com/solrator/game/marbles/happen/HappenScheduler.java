/*
 * Fires timed random game events on a target object. update adds up clamped frame time. Once the
 * interval has passed, it takes the next pre-drawn key in 0..999 and fires the first table entry
 * whose range holds that key, calling the target's method of that name by reflection. The event
 * table is static, so setShowData changes it for every scheduler. setTarget must run before
 * update, because it both sets the target and fills the key table.
 */
package com.solrator.game.marbles.happen;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Random;

public class HappenScheduler {

	private int  minSlot = 18;
	private int  maxSlot = 10;
	private float elapsed = -2;
	private int[] randomValues = new int[200];
	private int index = 20;
	private Random rng = new Random();
	private static float interval = 3.0f;
	

	/**
	 * Entries from index 2 on are tested in order, and entry i matches keys in [low, high +
	 * weight). With low 0, high 15 and weight 30, keys 0 to 44 match. Where ranges overlap the
	 * earlier entry wins, and a key outside every range fires nothing.
	 */
	private static HappenEntry[] happenTable = 
			new HappenEntry[] { 
		new HappenEntry( -200,-195,0,null,30,26)	,
		new HappenEntry( -100,-95,0,null,30,26)	,
		new HappenEntry(    0,  15,0,"slowHappen",30,26)	,
		new HappenEntry(  100, 115,0,"pauseHappen",30,26)	,
		new HappenEntry(  200,215,0,"backHappen",30,26)	,
		new HappenEntry(  300,315,0,"universalHappen",30,26)	,
		new HappenEntry(  400,415,0,"arrowHappen",30,26)	,
		new HappenEntry(  500,515,0,"bombHappen",30,26)	,
		new HappenEntry(  600,615,0,"lightbombHappen",30,26)	,
		new HappenEntry(  700,715,0,"lightBallHappen",30,26)	,
		new HappenEntry(  800,815,0,"aimHappen",30,26)	,
		new HappenEntry(  900,915,0,"coinHappen",30,26)	,
		};

	/**
	 * Copies one weight per table entry and maps -1 to 0. Extra array elements are ignored, and an
	 * array shorter than the table leaves every weight unchanged.
	 */
	static public void setShowData(int [] weights) {
		if (weights.length >= HappenScheduler.happenTable.length) {
			for (int i = 0; i < happenTable.length; i++) {
				HappenScheduler.happenTable[i].weight=weights[i] != -1 ? weights[i] : 0;
			}
		} else {
			System.err.println("show data small!");
		}
	}

	HappenTarget target;

	public void update(float deltaTime) {
		float delta = deltaTime;
		// Clamping to 0.1 means a single long frame advances the timer by at most 0.1.
		if (deltaTime > 0.1f)
			delta = 0.1f;
		this.elapsed += delta;

		// Entry 0's weight shortens the wait: weight 0 needs elapsed above 3.0, weight 10 needs it
		// above 2.0. Because elapsed starts at -2, the first event takes about 2 longer.
		if (this.elapsed <= interval - ((float) happenTable[0].weight) / 10) {
			return;
		} else {
			this.elapsed = 0;

			// Keys are read from slots 0 to 99, then reading wraps back to slot 0.
			if (index >= 100)
				index = 0;

			int key = randomValues[index++];

			// the first two entries only carry settings, events start at index 2
			for (int i = 2; i < happenTable.length; i++)
				if (key >= happenTable[i].low
						&& key < happenTable[i].high + happenTable[i].weight) {
					fire(happenTable[i].methodName, happenTable[i].arg1,
							happenTable[i].arg2);
					break;
				}
		}
	}

	public void setQueue(LinkedList<String> happenQueue) {

	}

	/**
	 * Draws 200 keys in 0..999 for update to read; calling this again redraws them all.
	 */
	public void setTarget(HappenTarget target) {
		this.target = target;
		for (int i = 0; i < 200; i++)
			this.randomValues[i] = rng.nextInt(1000);
	}

	// calls the target's method of that name with two int arguments
	public void fire(String name, int arg1, int arg2) {
		// A null name does nothing. Lookup failures and exceptions from the method are caught and
		// their stack trace printed.
		try {
			if (name != null) {
				Method method = target.getClass().getMethod(name,
						new Class[] { int.class, int.class });
				method.invoke(target, new Object[] { arg1, arg2 });

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
