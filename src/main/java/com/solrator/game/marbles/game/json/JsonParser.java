package com.solrator.game.marbles.game.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text to plain Java: objects become Maps, arrays Lists, and every other value its String
 * (numbers keep their source text, so "30" parses with Integer.parseInt).
 */
public class JsonParser {

	public static List parse(String json) {
		return (List) convert(new JsonReader().parse(json));
	}

	private static Object convert(JsonValue value) {
		if (value.isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonValue v = value.child; v != null; v = v.next) {
				list.add(convert(v));
			}
			return list;
		}
		if (value.isObject()) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (JsonValue v = value.child; v != null; v = v.next) {
				map.put(v.name, convert(v));
			}
			return map;
		}
		return value.asString();
	}
}
