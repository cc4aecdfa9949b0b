/*
 * Loads one level's JSON and builds game objects from it. Levels are grouped nine per world, so
 * level 10 reads maps/lines2/level1.json. The constructor parses the file into data. The other
 * getters read the first element of data as the stage map: engine settings for the progress
 * counter, frog positions for the shooter, and numbered rails for the marble paths.
 */
package com.solrator.game.marbles.level2;

import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.game.json.JsonParser;
import com.solrator.game.marbles.level.MarblePath;
import com.solrator.game.marbles.level.ProgressCounter;
import com.solrator.game.marbles.shooter.ShooterView;
import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LevelLoader {
	private int level = 0;
	private int railType = 0;
	int world = 2;
	int levelInWorld = 1;
	private List data;
	private ArrayList rails = new ArrayList();

	/**
	 * Example: level 19 gives "3", the same number worldOf returns.
	 */
	public static String worldName(int level) {
		return String.valueOf(((level - 1) / 9) + 1);
	}

	public LevelLoader(int level) {
		loadLevel(level);
	}

	/**
	 * Lines are joined without separators before parsing. On any exception the trace is printed
	 * and data keeps its previous value.
	 */
	private void readJson(String path) {
		try {
			InputStream inStream = Gdx.files.internal(path + ".json").read();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
			StringBuilder json = new StringBuilder();
			for (;;) {
				String line;
				line = in.readLine();
				if (line == null) {
					inStream.close();
					data = JsonParser.parse(json.toString());
					return;
				} else {
					json.append(line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int worldOf(int level) {
		return ((level - 1) / 9) + 1;
	}

	private boolean loadLevel(int level) {
		this.level = level;

		// Example: level 10 gives lev 1 and world 2; level 18 gives lev 9 and world 2.
		int lev = ((level - 1) % 9) + 1;
		String path = "maps/lines" + (((level - 1) / 9) + 1) + "/";
		levelInWorld = lev;
		world = ((level - 1) / 9) + 1;
		readJson(path + "level" + lev);
		return false;
	}

	public float toFloat(Object o) {
		return Float.parseFloat(o.toString());
	}

	/**
	 * initball and finishball are optional; a missing or unparseable value stays -1. When only one
	 * of them is given, the other is still passed on as -1.
	 */
	public ProgressCounter buildConfig(int level, int levelInWorld, int levelSize) {
		Map<String, Object> stage = (Map<String, Object>) data.get(0);
		Map<String, Object> engine = (Map<String, Object>) stage.get("engine");
		ProgressCounter counter = new ProgressCounter();
		int initBalls = -1;
		if (engine.get("initball") != null)
			try {
				initBalls = toInt(engine.get("initball"));
			} catch (Exception e) {
			}
		int finishBalls = -1;
		if (engine.get("finishball") != null)
			try {
				finishBalls = toInt(engine.get("finishball"));
			} catch (Exception e) {
			}
		counter.setLimit(initBalls);
		counter.setCapacity(finishBalls);
		try {
			// A missing mode makes toInt throw, and the catch leaves counter.score untouched. Only
			// modes above 1 are stored.
			int mode = toInt(engine.get("mode"));
			if (mode > 1)
				counter.score = mode;
		} catch (Exception e) {
		}
		// Defaults apply only when neither count was given. For a later level in a world with
		// levelSize 200 and level 11, the limit is 24 and the capacity 82. On a world's first
		// level the later calls set the final values, limit 16 and capacity 72.
		if (initBalls == -1 && finishBalls == -1) {
			if (levelInWorld > 1) {
				counter.setLimit((int) (.12f * levelSize));
				counter.setCapacity(level * 2 + 60);
			} else {
				counter.setLimit((int) (.33f * levelSize));
				counter.setCapacity(level * 2 + 100);
				counter.setLimit(16);
				counter.setCapacity(72);
			}
		}
		return counter;

	}

	/**
	 * The frog gets its position and one circle from x and y. If y2 is present, a second circle is
	 * added at (x2, y2). If only x2 is present, it becomes the long aim. With neither, the frog
	 * has a single circle.
	 */
	public ShooterView getFrog() {
		Map<String, Object> stage = (Map<String, Object>) data.get(0);
		Map<String, Object> frogData = (Map<String, Object>) stage.get("frog");

		ShooterView frog = new ShooterView();
		frog.setPosition(toFloat(frogData.get("x")), toFloat(frogData.get("y")));
		frog.addCircle(toFloat(frogData.get("x")), toFloat(frogData.get("y")));
		if (frogData.get("y2") == null) {
			if (frogData.get("x2") != null)
				frog.setLongAim(toFloat(frogData.get("x2")));
		} else {
			frog.addCircle(toFloat(frogData.get("x2")), toFloat(frogData.get("y2")));
		}

		return frog;

	}

	public int getLevel() {
		return level;
	}

	public int toInt(Object o) {
		return Integer.parseInt(o.toString());
	}

	/**
	 * Returns null when "rail" + railNumber is absent, which ends the getRails loop. Each point
	 * becomes {x, y, z}, with z defaulting to 0. railType is kept in the field for later calls.
	 */
	public MarblePath getRail(int railNumber) {
		Map<String, Object> stage = (Map<String, Object>) data.get(0);
		// railtype is read on every call; if the key is absent, the value from an earlier call
		// stays.
		if (stage.get("railtype") != null)
			railType = toInt(stage.get("railtype"));
		List<Map<String, Object>> railData = (List<Map<String, Object>>) stage.get("rail" + railNumber);
		MarblePath rail = null;
		if (railData != null) {
			Vector points = new Vector();
			int i = 0;
			for (Map<String, Object> pointData : railData) {
				double point[] = new double[3];

				point[0] = toFloat(pointData.get("x"));
				if (railNumber > 1)
					point[1] = toFloat(pointData.get("y"));
				else
					point[1] = toFloat(pointData.get("y"));

				// out-of-range points get an offset that alternates between odd and even points
				if (point[0] > 10000 || point[0] < -10000) {
					if (i % 2 != 0) {
						point[0] = 521330.0 + point[0];
						point[1] = 1110.65 * 800 + point[1];
					} else {
						point[0] = 335210.0 + point[0];
						point[1] = 661.1 * 800 + point[1];
					}
				}
				// rail types mirror the points vertically or horizontally
				if (railType == 1)
					point[1] = 480 - point[1];
				if (railType == 2)
					point[0] = 800 - point[0];
				// Type 3 flips only rail 2 vertically: y 100 becomes 380, and other rails keep
				// their y.
				if (railType == 3) {
					if (railNumber == 2)
						point[1] = 480 - point[1];
				}
				if (pointData.get("z") == null) {
					point[2] = 0;
				} else {
					point[2] = toFloat(pointData.get("z"));
				}
				i++;
				points.addElement(point);
			}
			rail = new MarblePath(points);
		}
		return rail;
	}

	public String getMapPath() {
		// Example: world 2, level 3 gives "maps/uimap2/map3.json".
		return "maps/uimap" + world + "/map" + levelInWorld + ".json";
	}

	public ArrayList getRails(int level) {
		// level/5 is integer division, so level 12 gives 1/28. From level 30 on, the step stays at
		// the 1/32 floor.
		Ball.moveStep = 1 / (26 + (float) (level / 5));
		if (Ball.moveStep < (1 / 32f)) {
			Ball.moveStep = (1 / 32f);
		}
		int railNumber = 1;
		// Rails are read from rail1 upward until the first missing number. They are appended to
		// the field list, so paths from earlier calls remain.
		while (true) {
			MarblePath path = getRail(railNumber);
			if (path == null)
				break;
			rails.add(path);
			railNumber++;
		}
		return rails;
	}
}
