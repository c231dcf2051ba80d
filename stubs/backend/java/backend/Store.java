/*
 * Backend stand-in: the in-memory store behind the routes. Tables of rows (maps), loaded from the one seed
 * file stubs/backend/seed.json, with the few generic helpers the routes use: find, get, add, update, delete,
 * count and page. Pictures uploaded to the upload servlet are kept here as bytes.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static final String SEED = "stubs/backend/seed.json";
    private static Store instance;

    public Map<String, List<Map<String, Object>>> t = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
            instance.load();
        }
        return instance;
    }

    /** (Re)loads every table from the seed file. */
    public synchronized void load() {
        Path seed = Paths.get(SEED);
        if (!Files.exists(seed)) seed = Paths.get(System.getProperty("backend.seed", SEED));
        try {
            String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("TODAY", today());
            t = Backend.GSON.fromJson(text,
                    new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed.toAbsolutePath(), e);
        }
        images.clear();
    }

    public List<Map<String, Object>> all(String table) {
        return t.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given key/value pairs; an empty or null value matches any row. */
    public List<Map<String, Object>> find(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : all(table)) if (matches(row, kv)) out.add(row);
        return out;
    }

    public static boolean matches(Map<String, Object> row, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String want = kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]);
            if (!want.isEmpty() && !want.equals(str(row.get(String.valueOf(kv[i]))))) return false;
        }
        return true;
    }

    public Map<String, Object> one(String table, Object... kv) {
        List<Map<String, Object>> rows = find(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Map<String, Object> get(String table, Object id) {
        return id == null || String.valueOf(id).isEmpty() ? null : one(table, "id", id);
    }

    public int count(String table, Object... kv) {
        return find(table, kv).size();
    }

    /** Adds a row with the next id and a createTime, and returns it. */
    public Map<String, Object> add(String table, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> r : all(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r.get("id"))));
            } catch (NumberFormatException ignored) {
            }
        }
        Map<String, Object> copy = new LinkedHashMap<>(row);
        if (str(copy.get("id")).isEmpty()) copy.put("id", String.valueOf(max + 1));
        copy.putIfAbsent("createTime", now());
        all(table).add(copy);
        return copy;
    }

    public Map<String, Object> update(String table, Object id, Map<String, Object> changes) {
        Map<String, Object> row = get(table, id);
        if (row != null) row.putAll(changes);
        return row;
    }

    public boolean delete(String table, Object id) {
        return all(table).remove(get(table, id));
    }

    /** One page of a list: page/cpage/pageNum from 1, size/pageSize (all rows when absent). */
    public static <T> List<T> page(List<T> rows, Backend.Req r) {
        int page = Math.max(1, r.i(r.any("page", "cpage", "pageNum").isEmpty() ? "-" : pageKey(r), 1));
        int size = r.i(r.s("size").isEmpty() ? "pageSize" : "size", Integer.MAX_VALUE);
        if (size <= 0) size = Integer.MAX_VALUE;
        long from = (long) (page - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    static String pageKey(Backend.Req r) {
        return !r.s("page").isEmpty() ? "page" : !r.s("cpage").isEmpty() ? "cpage" : "pageNum";
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    /** A map from key/value pairs. */
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put(String.valueOf(kv[i]), kv[i + 1]);
        return out;
    }
}
