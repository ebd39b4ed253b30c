/*
 * The replacement backend's data: every stubs/data/*.json file (a JSON array of row objects, the
 * file name being the table name) loaded into memory. The folder is the system property
 * agri.data_dir, default "stubs/data" relative to the working directory (the project root).
 * Changes stay in memory: the seed files are never written. All methods are synchronized, and rows
 * are handed out as copies, so callers may change what they get.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class Store {

    private final Map<String, List<JsonObject>> tables = new TreeMap<String, List<JsonObject>>();

    /** Loads the folder named by system property agri.data_dir (default stubs/data). */
    public static Store load() throws IOException {
        return new Store(new File(System.getProperty("agri.data_dir", "stubs/data")));
    }

    public Store(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("data folder not found: " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (!f.isFile() || !name.endsWith(".json")) continue;
            List<JsonObject> rows = new ArrayList<JsonObject>();
            Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8);
            try {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
            } catch (RuntimeException e) {
                throw new IOException("bad data file " + f + ": " + e.getMessage(), e);
            } finally {
                in.close();
            }
            tables.put(name.substring(0, name.length() - 5), rows);
        }
    }

    public synchronized boolean hasTable(String table) {
        return tables.containsKey(table);
    }

    public synchronized Set<String> tableNames() {
        return new TreeSet<String>(tables.keySet());
    }

    /** Copies of all rows of the table, in stored order (empty for an unknown table). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> rows = tables.get(table);
        if (rows != null) {
            for (JsonObject row : rows) out.add(row.deepCopy());
        }
        return out;
    }

    /** Copies of the rows whose column equals value ("5", 5 and 5.0 are equal). */
    public synchronized List<JsonObject> where(String table, String column, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> rows = tables.get(table);
        if (rows != null) {
            for (JsonObject row : rows) {
                if (matches(row.get(column), value)) out.add(row.deepCopy());
            }
        }
        return out;
    }

    /** A copy of the first row whose column equals value, or null. */
    public synchronized JsonObject first(String table, String column, Object value) {
        List<JsonObject> found = where(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A copy of the row with that id (see idColumn), or null. */
    public synchronized JsonObject find(String table, Object id) {
        String col = idColumn(table);
        return col == null ? null : first(table, col, id);
    }

    /** The id column of a table: the first key of its first row (seed files put the id first). */
    public synchronized String idColumn(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null || rows.isEmpty()) return null;
        Iterator<String> keys = rows.get(0).keySet().iterator();
        return keys.hasNext() ? keys.next() : null;
    }

    /** The highest value of the id column plus one (1 for an empty table). */
    public synchronized int nextId(String table, String idColumn) {
        int max = 0;
        List<JsonObject> rows = tables.get(table);
        if (rows != null) {
            for (JsonObject row : rows) max = Math.max(max, integer(row, idColumn, 0));
        }
        return max + 1;
    }

    /** Adds the row with the next id in idColumn (a new table is created if needed); returns a copy. */
    public synchronized JsonObject insert(String table, String idColumn, JsonObject row) {
        JsonObject copy = new JsonObject();
        copy.addProperty(idColumn, nextId(table, idColumn));
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().equals(idColumn)) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(table, rows);
        }
        rows.add(copy);
        return copy.deepCopy();
    }

    /** insert with the table's own id column; the table must already have rows. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        String col = idColumn(table);
        if (col == null) throw new IllegalArgumentException("no id column known for table " + table);
        return insert(table, col, row);
    }

    /** Sets the given fields on every row whose idColumn equals id; returns whether one was found. */
    public synchronized boolean update(String table, String idColumn, Object id, JsonObject changes) {
        boolean found = false;
        List<JsonObject> rows = tables.get(table);
        if (rows != null) {
            for (JsonObject row : rows) {
                if (!matches(row.get(idColumn), id)) continue;
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    row.add(e.getKey(), e.getValue().deepCopy());
                }
                found = true;
            }
        }
        return found;
    }

    /** Removes the rows whose idColumn equals id; returns whether one was removed. */
    public synchronized boolean delete(String table, String idColumn, Object id) {
        boolean found = false;
        List<JsonObject> rows = tables.get(table);
        if (rows != null) {
            for (Iterator<JsonObject> it = rows.iterator(); it.hasNext(); ) {
                if (matches(it.next().get(idColumn), id)) {
                    it.remove();
                    found = true;
                }
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ row helpers

    /** The column as text ("" when missing or null). */
    public static String text(JsonObject row, String column) {
        JsonElement e = row == null ? null : row.get(column);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The column as an int (def when missing, null or not a number). */
    public static int integer(JsonObject row, String column, int def) {
        String s = text(row, column);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean matches(JsonElement e, Object value) {
        if (e == null || e.isJsonNull()) return value == null;
        if (value == null || !e.isJsonPrimitive()) return false;
        String a = e.getAsString();
        String b = String.valueOf(value).trim();
        if (a.equals(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
