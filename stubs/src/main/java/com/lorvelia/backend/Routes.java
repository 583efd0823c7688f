package com.lorvelia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back end stand-in: the route table backend/routes.txt and what it stores. A line is
 * {@code path match handler file [option=value ...]}; the first line whose path equals the request's
 * and whose match pairs ({@code k=v&k=v}, {@code k=*} for any value but an empty one, or {@code -}) are all
 * among the sent parameters answers.
 * Handlers: reply (the file), list (the file with the records at {@code at} filtered, paged and joined
 * with the posted ones of {@code store}), post (stores the parameters in {@code store}), register and
 * login (users in {@code store}), update (sets the {@code set} fields of the stored record that {@code user}
 * names), attach (copies the array elements that a parameter finds into a stored record's array) and delete
 * (takes out the records of {@code store} whose {@code key} fields hold the parameters).
 * ${name} in a file is replaced by that parameter (or field of the stored record, or of the records
 * that {@code join} finds; ${#store} counts the records of a store that pass the line's filter; ${now},
 * ${date}, ${year}, ${month}, ${month0} and ${day} give the time). README's "Back end stand-in" section lists the options.
 */
final class Routes {

	private static final String[] PAGE = {"p", "page"};
	private static final String[] SIZE = {"pg", "pagesize", "pageSize", "page_size", "size", "perpage", "perPage"};
	private static final Pattern VAR = Pattern.compile("\\$\\{(#?[A-Za-z0-9_]+)\\}");

	private final List<Route> table = new ArrayList<>();
	private final Map<String, List<JsonObject>> store = new HashMap<>();
	private final Map<String, String> files = new HashMap<>();
	private int nextId = 1001;
	/** The data files' text: each route's file, and each file or store/<name>.json that an option names. */
	private final StringBuilder data = new StringBuilder();

	Routes() {
		for (String line : text("routes.txt").split("\n")) {
			String l = line.trim();
			if (!l.isEmpty() && !l.startsWith("#")) {
				table.add(new Route(l.split("\\s+")));
			}
		}
		for (Route r : table) {
			List<String> names = new ArrayList<>(List.of(r.file));
			r.options.values().forEach(v -> names.addAll(List.of(v.split("[,:+]"))));
			for (String n : names) {
				data.append(optionalText(n)).append(optionalText("store/" + n + ".json"));
			}
		}
	}

	synchronized String answer(String path, Map<String, String> params) {
		for (Route r : table) {
			if (r.matches(path, params)) {
				return r.answer(params);
			}
		}
		return null;
	}

	/** Whether the line that answers this request is a picture line (answered with the placeholder). */
	synchronized boolean picture(String path, Map<String, String> params) {
		for (Route r : table) {
			if (r.matches(path, params)) {
				return "picture".equals(r.handler);
			}
		}
		return false;
	}

	private final class Route {
		final String path, handler, file;
		final Map<String, String> match = new LinkedHashMap<>();
		final Map<String, String> options = new HashMap<>();

		Route(String[] cols) {
			path = cols[0];
			Backend.parseQuery("-".equals(cols[1]) ? null : cols[1], match);
			handler = cols[2];
			file = cols[3];
			for (int i = 4; i < cols.length; i++) {
				int eq = cols[i].indexOf('=');
				options.put(eq < 0 ? cols[i] : cols[i].substring(0, eq), eq < 0 ? "" : cols[i].substring(eq + 1));
			}
		}

		boolean matches(String p, Map<String, String> params) {
			if (!path.equals(p)) {
				return false;
			}
			for (Map.Entry<String, String> m : match.entrySet()) {
				String v = params.get(m.getKey());
				if ("*".equals(m.getValue()) ? v == null || v.isEmpty() : !m.getValue().equals(v)) {
					return false;
				}
			}
			return true;
		}

		String answer(Map<String, String> params) {
			switch (handler) {
				case "reply":
					return fill(file, params, null);
				case "list":
					return list(params);
				case "post":
					return fill(file, params, add(params));
				case "register":
					JsonObject user = findUser(params);
					if (user != null) {
						return options.containsKey("found") ? fill(options.get("found"), params, user) : fill(options.get("error"), params, null);
					}
					return fill(file, params, add(params));
				case "picture":
					return null;
				case "attach":
					return attach(params);
				case "delete":
					for (JsonObject r = first("key", params); r != null; r = first("key", params)) {
						stored().remove(r);
					}
					return fill(file, params, null);
				case "login":
					for (JsonObject u : stored()) {
						if (same(u, pair("user"), params) && same(u, pair("password"), params)) {
							return fill(file, params, u);
						}
					}
					return fill(options.get("error"), params, null);
				case "update":
					JsonObject record = options.containsKey("key") ? find(stored(), pair("key")[0], pair("key")[1], params)
							: findUser(params);
					if (record == null || options.containsKey("check") && !same(record, pair("check"), params)) {
						return fill(options.get("error"), params, null);
					}
					for (String s : options.getOrDefault("set", "").split(",")) {
						String[] pf = s.split(":", 2);
						if (params.containsKey(pf[0])) {
							record.addProperty(pf.length > 1 ? pf[1] : pf[0], params.get(pf[0]));
						}
					}
					return fill(file, params, record);
				default:
					throw new IllegalArgumentException("unknown handler " + handler);
			}
		}

		private String list(Map<String, String> params) {
			JsonObject from = null;
			if (options.containsKey("from")) {
				String[] f = options.get("from").split(":", 3);
				from = find(stored(f[0]), f[1], f.length > 2 ? f[2] : f[1], params);
				if (from == null) {
					return fill(options.get("error"), params, null);
				}
			}
			JsonElement root = JsonParser.parseString(fill(file, params, from));
			String at = options.getOrDefault("at", "content");
			List<JsonElement> records = new ArrayList<>();
			List<JsonObject> stored = stored();
			boolean asc = options.containsKey("asc");
			for (int i = stored.size() - 1; i >= 0; i--) {
				JsonObject copy = stored.get(i).deepCopy();
				if (options.containsKey("password")) {
					copy.remove(pair("password")[1]);
				}
				records.add(asc ? 0 : records.size(), copy);
			}
			JsonElement fixed = get(root, at);
			if (fixed != null && fixed.isJsonArray()) {
				JsonArray f = fixed.getAsJsonArray();
				for (int i = 0; i < f.size(); i++) {
					records.add(asc ? i : records.size(), f.get(i));
				}
			}
			records.removeIf(r -> !keep(r, params));
			String count = options.get("count");
			if (count != null) {
				Map<String, JsonObject> groups = new TreeMap<>();
				for (JsonElement r : records) {
					JsonObject group = groups.computeIfAbsent(r.getAsJsonObject().get(count).getAsString(), v -> new JsonObject());
					group.addProperty(count, r.getAsJsonObject().get(count).getAsString());
					group.addProperty("count", group.has("count") ? group.get("count").getAsInt() + 1 : 1);
				}
				records.clear();
				records.addAll(groups.values());
			}
			String number = options.get("number");
			for (int i = 0; number != null && i < records.size(); i++) {
				JsonObject r = records.get(i).getAsJsonObject();
				if (!r.has(number)) {
					r.addProperty(number, String.valueOf(i + 1));
				}
			}
			sort(records, params);
			JsonArray page = page(records, params);
			for (JsonElement r : page) {
				if (r.isJsonObject()) {
					tally(r.getAsJsonObject(), params);
					only(r.getAsJsonObject(), params);
				}
			}
			if (options.containsKey("one")) {
				JsonElement first = page.size() > 0 ? page.get(0) : JsonNull.INSTANCE;
				if (options.containsKey("pick") && first.isJsonObject()) {
					first = get(first, options.get("pick"));
				}
				root = set(root, at, first == null ? JsonNull.INSTANCE : first);
			} else {
				root = set(root, at, page);
			}
			if (options.containsKey("group") && get(root, at) != null && get(root, at).isJsonArray()) {
				root = set(root, at, group(get(root, at).getAsJsonArray()));
			}
			return root.toString();
		}

		/** sort=param:value=field,…: for that value of the parameter, the records by that field, largest first. */
		private void sort(List<JsonElement> records, Map<String, String> params) {
			String[] pv = options.getOrDefault("sort", ":").split(":", 2);
			for (String vf : pv[1].split(",")) {
				String[] v = vf.split("=", 2);
				if (v.length == 2 && v[0].equals(params.get(pv[0]))) {
					records.sort(Comparator.comparingDouble((JsonElement r) -> -number(r, v[1])));
				}
			}
		}

		private double number(JsonElement record, String field) {
			JsonElement v = record.isJsonObject() ? record.getAsJsonObject().get(field) : null;
			try {
				return v != null && v.isJsonPrimitive() ? Double.parseDouble(v.getAsString()) : Double.NEGATIVE_INFINITY;
			} catch (NumberFormatException e) {
				return Double.NEGATIVE_INFINITY;
			}
		}

		/**
		 * tally=field:store[:key],…: the record's field is the number of records of that store that pass the line's
		 * filter; with key, it (or, as array.field, that field of each element of the record's array) is raised by
		 * the number of them whose key field equals the record's.
		 */
		private void tally(JsonObject record, Map<String, String> params) {
			for (String fs : options.getOrDefault("tally", "").split(",")) {
				String[] f = fs.split(":", 3);
				if (f.length == 3) {
					long n = stored(f[1]).stream().filter(r -> r.has(f[2]) && r.get(f[2]).equals(record.get(f[2]))).count();
					String[] af = f[0].split("\\.", 2);
					JsonElement array = af.length > 1 ? record.get(af[0]) : null;
					for (JsonElement e : array != null && array.isJsonArray() ? array.getAsJsonArray() : List.of((JsonElement) record)) {
						JsonObject o = e.getAsJsonObject();
						String field = af[af.length - 1];
						o.addProperty(field, String.valueOf(n + (o.has(field) ? o.get(field).getAsLong() : 0)));
					}
				} else if (f.length == 2) {
					record.addProperty(f[0], String.valueOf(stored(f[1]).stream().filter(r -> keep(r, params)).count()));
				}
			}
		}

		/**
		 * only=array.field:store:param:field2: when store holds a record whose param field equals that
		 * parameter, the newest one's field2 is the only value of field that the record's array keeps.
		 */
		private void only(JsonObject record, Map<String, String> params) {
			String[] o = options.getOrDefault("only", "").split(":");
			if (o.length < 4 || !record.has(o[0].split("\\.")[0])) {
				return;
			}
			List<JsonObject> chosen = new ArrayList<>(stored(o[1]));
			Collections.reverse(chosen);
			JsonObject newest = find(chosen, o[2], o[2], params);
			if (newest != null && newest.has(o[3])) {
				String[] af = o[0].split("\\.", 2);
				JsonArray kept = new JsonArray();
				record.getAsJsonArray(af[0]).forEach(e -> {
					if (e.isJsonObject() && newest.get(o[3]).equals(e.getAsJsonObject().get(af[1]))) {
						kept.add(e);
					}
				});
				record.add(af[0], kept);
			}
		}

		/** group=k+k:array: the records whose k fields are equal become one, array holding all their arrays' elements. */
		private JsonArray group(JsonArray records) {
			String[] ka = options.get("group").split(":", 2);
			Map<String, JsonObject> groups = new LinkedHashMap<>();
			for (JsonElement e : records) {
				JsonObject r = e.getAsJsonObject();
				StringBuilder key = new StringBuilder();
				JsonObject keys = new JsonObject();
				for (String k : ka[0].split("\\+")) {
					key.append(r.get(k)).append('\u0000');
					keys.add(k, r.get(k));
				}
				JsonObject g = groups.computeIfAbsent(key.toString(), k -> {
					JsonObject first = r.has(ka[1]) ? r.deepCopy() : keys;
					first.add(ka[1], new JsonArray());
					return first;
				});
				if (r.has(ka[1]) && r.get(ka[1]).isJsonArray()) {
					g.getAsJsonArray(ka[1]).addAll(r.getAsJsonArray(ka[1]));
				} else {
					g.getAsJsonArray(ka[1]).add(r);
				}
			}
			JsonArray out = new JsonArray();
			groups.values().forEach(out::add);
			return out;
		}

		/**
		 * attach: copies into the array at of the store's record whose key field equals that parameter
		 * the elements of the arrays at of the from store's records whose field equals that parameter
		 * (from=store:param[:field]), each once; answers the file, or error when nothing matches.
		 */
		private String attach(Map<String, String> params) {
			String at = options.getOrDefault("at", "content");
			String[] f = options.get("from").split(":", 3);
			JsonObject owner = find(stored(), pair("key")[0], pair("key")[1], params);
			List<JsonElement> found = new ArrayList<>();
			for (JsonObject r : stored(f[0])) {
				if (r.has(at) && r.get(at).isJsonArray()) {
					r.getAsJsonArray(at).forEach(e -> {
						if (e.isJsonObject() && same(e.getAsJsonObject(), new String[] {f[1], f.length > 2 ? f[2] : f[1]}, params)) {
							found.add(e.deepCopy());
						}
					});
				}
			}
			if (owner == null || found.isEmpty()) {
				return fill(options.get("error"), params, null);
			}
			if (!owner.has(at) || !owner.get(at).isJsonArray()) {
				owner.add(at, new JsonArray());
			}
			for (JsonElement e : found) {
				if (!owner.getAsJsonArray(at).contains(e)) {
					owner.getAsJsonArray(at).add(e);
				}
			}
			return fill(file, params, owner);
		}

		private boolean keep(JsonElement record, Map<String, String> params) {
			if (!record.isJsonObject()) {
				return true;
			}
			JsonObject o = record.getAsJsonObject();
			String filter = options.get("filter");
			List<String[]> checks = new ArrayList<>();
			if (filter == null) {
				for (String key : params.keySet()) {
					if (!match.containsKey(key) && !key.equals(pageParams(params)[0]) && !key.equals(pageParams(params)[1])) {
						checks.add(new String[] {key, key, "="});
					}
				}
			} else if (!"-".equals(filter)) {
				for (String f : filter.split(",")) {
					String[] pf = f.split("[:~]", 2);
					checks.add(new String[] {pf[0], pf.length > 1 ? pf[1] : pf[0], f.contains("~") ? "~" : "="});
				}
			}
			for (String[] c : checks) {
				String want = params.get(c[0]);
				JsonElement have = o.get(c[1]);
				if (want != null && !want.isEmpty() && !want.equals(options.get("any")) && have != null && have.isJsonPrimitive()
						&& !("~".equals(c[2]) ? have.getAsString().contains(want) : have.getAsString().equals(want))) {
					return false;
				}
			}
			return true;
		}

		private String[] pageParams(Map<String, String> params) {
			String given = options.get("page");
			if (given != null) {
				return given.split(",", 2);
			}
			String[] names = {"", ""};
			for (String p : PAGE) {
				if (params.containsKey(p)) {
					names[0] = p;
					break;
				}
			}
			for (String s : SIZE) {
				if (params.containsKey(s)) {
					names[1] = s;
					break;
				}
			}
			return names;
		}

		private JsonArray page(List<JsonElement> records, Map<String, String> params) {
			String[] names = pageParams(params);
			int from = 0, to = records.size();
			String page = params.get(names[0]);
			if (page != null && page.matches("\\d+")) {
				String size = names.length > 1 ? params.get(names[1]) : null;
				int n = size != null && size.matches("\\d+") ? Integer.parseInt(size) : 20;
				from = Math.min(records.size(), Math.max(0, Integer.parseInt(page) - 1) * n);
				to = Math.min(records.size(), from + n);
			}
			JsonArray out = new JsonArray();
			for (JsonElement r : records.subList(from, to)) {
				out.add(r);
			}
			return out;
		}

		private List<JsonObject> stored() {
			String name = options.get("store");
			if (name == null) {
				return new ArrayList<>();
			}
			return stored(name);
		}

		private List<JsonObject> stored(String name) {
			return store.computeIfAbsent(name, n -> {
				List<JsonObject> seed = new ArrayList<>();
				String text = optionalText("store/" + n + ".json");
				if (text != null) {
					JsonParser.parseString(text).getAsJsonArray().forEach(e -> seed.add(e.getAsJsonObject()));
				}
				return seed;
			});
		}

		private JsonObject add(Map<String, String> params) {
			String id = options.getOrDefault("id", "id");
			Map<String, String> values = new HashMap<>(params);
			if (values.getOrDefault(id, "").isEmpty()) {
				values.put(id, newId());
			}
			String with = options.get("with");
			JsonObject record = with == null ? new JsonObject() : JsonParser.parseString(fill(with, values, null)).getAsJsonObject();
			values.forEach((k, v) -> {
				if (!match.containsKey(k)) {
					record.addProperty(k, v);
				}
			});
			String json = options.get("json");
			if (json != null && values.containsKey(json)) {
				record.remove(json);
				JsonParser.parseString(values.get(json)).getAsJsonObject().entrySet()
						.forEach(e -> record.add(e.getKey(), e.getValue()));
			}
			stored().add(record);
			if (options.containsKey("copy")) {
				stored(options.get("copy")).add(record);
			}
			return record;
		}

		private JsonObject findUser(Map<String, String> params) {
			return first("user", params);
		}

		/** The first record whose fields hold the parameters that the option names ({@code param[:field]}, comma-separated). */
		private JsonObject first(String option, Map<String, String> params) {
			for (JsonObject r : stored()) {
				boolean all = true;
				for (String pf : options.getOrDefault(option, option).split(",")) {
					String[] p = pf.split(":", 2);
					all &= same(r, p.length > 1 ? p : new String[] {p[0], p[0]}, params);
				}
				if (all) {
					return r;
				}
			}
			return null;
		}

		/** Whether the record's field (pf[1]) holds the value of the parameter pf[0]. */
		private boolean same(JsonObject record, String[] pf, Map<String, String> params) {
			String value = params.get(pf[0]);
			return value != null && record.has(pf[1]) && record.get(pf[1]).getAsString().equals(value);
		}

		private JsonObject find(List<JsonObject> records, String param, String field, Map<String, String> params) {
			String name = params.get(param);
			for (JsonObject u : records) {
				if (name != null && u.has(field) && u.get(field).getAsString().equals(name)) {
					return u;
				}
			}
			return null;
		}

		/** The file filled with the parameters over the fields of the records that join finds. */
		private String fill(String name, Map<String, String> params, JsonObject record) {
			Map<String, String> values = new HashMap<>();
			for (String j : options.getOrDefault("join", "").split(",")) {
				String[] sf = j.split(":", 3);
				String prefix = sf.length > 2 ? sf[2] : "";
				List<JsonObject> records = sf.length < 2 ? new ArrayList<>() : stored(sf[0]);
				for (int i = records.size() - 1; i >= 0; i--) {
					JsonElement key = records.get(i).get(sf[1]);
					if (key != null && key.isJsonPrimitive() && key.getAsString().equals(params.get(sf[1]))) {
						records.get(i).entrySet().forEach(e -> values.put(prefix + e.getKey(),
								e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
						break;
					}
				}
			}
			values.putAll(params);
			return Routes.this.fill(name, values, record, n -> {
				int count = 0;
				for (JsonObject r : stored(n)) {
					count += keep(r, params) ? 1 : 0;
				}
				return String.valueOf(count);
			});
		}

		private String[] pair(String option) {
			String[] p = options.getOrDefault(option, option).split(":", 2);
			return p.length > 1 ? p : new String[] {p[0], p[0]};
		}
	}

	/** A new record's id: the next number from 1001 that no stored record and no data file holds as a whole number. */
	private String newId() {
		String used = data + store.values().toString();
		while (Pattern.compile("(?<!\\d)" + nextId + "(?!\\d)").matcher(used).find()) {
			nextId++;
		}
		return String.valueOf(nextId++);
	}

	private String fill(String name, Map<String, String> params, JsonObject record, Function<String, String> count) {
		Map<String, String> values = new HashMap<>(params);
		values.put("now", String.valueOf(System.currentTimeMillis() / 1000));
		Date now = new Date();
		values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
		values.putIfAbsent("year", new SimpleDateFormat("yyyy", Locale.ROOT).format(now));
		values.putIfAbsent("month", new SimpleDateFormat("M", Locale.ROOT).format(now));
		values.putIfAbsent("day", new SimpleDateFormat("d", Locale.ROOT).format(now));
		values.putIfAbsent("month0", String.valueOf(Integer.parseInt(new SimpleDateFormat("M", Locale.ROOT).format(now)) - 1));
		if (record != null) {
			record.entrySet().forEach(e -> values.put(e.getKey(),
					e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
		}
		Matcher m = VAR.matcher(text(name));
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String v = m.group(1).startsWith("#") ? count.apply(m.group(1).substring(1)) : values.getOrDefault(m.group(1), "");
			String quoted = new JsonPrimitive(v).toString();
			m.appendReplacement(out, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static JsonElement get(JsonElement root, String path) {
		JsonElement e = root;
		for (String part : path.split("\\.")) {
			if (e == null || !e.isJsonObject()) {
				return null;
			}
			e = e.getAsJsonObject().get(part);
		}
		return e;
	}

	private static JsonElement set(JsonElement root, String path, JsonElement value) {
		int dot = path.lastIndexOf('.');
		JsonElement parent = dot < 0 ? root : get(root, path.substring(0, dot));
		parent.getAsJsonObject().add(path.substring(dot + 1), value);
		return root;
	}

	static void flatten(String json, Map<String, String> params) {
		JsonElement e = JsonParser.parseString(json);
		if (e.isJsonObject()) {
			e.getAsJsonObject().entrySet().forEach(en -> params.put(en.getKey(),
					en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString()));
		}
	}

	private String text(String name) {
		String t = optionalText(name);
		if (t == null) {
			throw new IllegalStateException("no data file backend/" + name);
		}
		return t;
	}

	private String optionalText(String name) {
		return files.computeIfAbsent(name, n -> {
			try (InputStream in = Routes.class.getResourceAsStream("/backend/" + n)) {
				return in == null ? null : new String(Backend.readAll(in), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
