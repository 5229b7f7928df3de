// Stand-in for the app's own server: its small data set, loaded from the class path resources
// /standin/server/data/*.json, plus shared look-ups, dates and picture rendering.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

final class Data {
    static final long DAY = 86_400_000L;

    /** One dictionary entry: an English headword with its Konkani word (Devanagari). */
    static final class Entry {
        int id, lvl, freq;
        String en, kok, tl, pos, ipa, pic;
        List<String> def = new ArrayList<>(), eg = new ArrayList<>(), egk = new ArrayList<>(),
                syn = new ArrayList<>(), ant = new ArrayList<>();
        Map<String, List<String>> inf = new LinkedHashMap<>();

        String word(boolean konkani) {
            return konkani ? kok : en;
        }
    }

    final List<Entry> entries;
    final Map<String, List<List<Object>>> pictures;
    final List<Map<String, String>> quotes;
    final JsonObject lists, games, forum, shop;
    final Random random = new Random();
    private final Map<String, Entry> byWord = new HashMap<>();
    private final Map<String, Entry> byForm = new HashMap<>();

    Data() {
        entries = StandInServer.GSON.fromJson(read("entries.json"), new TypeToken<List<Entry>>() { }.getType());
        pictures = StandInServer.GSON.fromJson(read("pictures.json"), new TypeToken<Map<String, List<List<Object>>>>() { }.getType());
        quotes = StandInServer.GSON.fromJson(read("quotes.json"), new TypeToken<List<Map<String, String>>>() { }.getType());
        lists = JsonParser.parseString(read("lists.json")).getAsJsonObject();
        games = JsonParser.parseString(read("games.json")).getAsJsonObject();
        forum = JsonParser.parseString(read("forum.json")).getAsJsonObject();
        shop = JsonParser.parseString(read("shop.json")).getAsJsonObject();
        for (Entry e : entries) {
            byWord.put(e.en.toLowerCase(Locale.ROOT), e);
            byWord.put(e.kok, e);
            for (List<String> forms : e.inf.values())
                for (String f : forms) byForm.putIfAbsent(f.toLowerCase(Locale.ROOT), e);
        }
    }

    private static String read(String name) {
        String path = "/standin/server/data/" + name;
        try (InputStream in = Data.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing resource " + path);
            StringBuilder sb = new StringBuilder();
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- look-ups

    static boolean isKonkani(String s) {
        for (int i = 0; i < s.length(); i++) if (Character.UnicodeBlock.of(s.charAt(i)) == Character.UnicodeBlock.DEVANAGARI) return true;
        return false;
    }

    static String norm(String s) {
        return s == null ? "" : s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    /** The entry whose English or Konkani headword is exactly this word. */
    Entry find(String word) {
        return byWord.get(norm(word));
    }

    /** The entry one of whose inflected forms is this word. */
    Entry findForm(String word) {
        return byForm.get(norm(word));
    }

    Entry byId(long id) {
        for (Entry e : entries) if (e.id == id) return e;
        return null;
    }

    /** Audio id of a word: "kok<id>" for Konkani, "en<accent><id>" for English. */
    static String audioId(Entry e, boolean konkani, String accent) {
        return (konkani ? "kok" : "en" + accent) + e.id;
    }

    /** Levenshtein distance, for "did you mean" alternatives. */
    static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++)
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    <T> List<T> pick(List<T> from, int n) {
        List<T> copy = new ArrayList<>(from);
        Collections.shuffle(copy, random);
        return new ArrayList<>(copy.subList(0, Math.min(n, copy.size())));
    }

    static List<String> strings(JsonElement arr) {
        List<String> out = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) for (JsonElement e : arr.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    // ---------------------------------------------------------------- dates (UTC)

    static long epochDay(long millis) {
        return Math.floorDiv(millis, DAY);
    }

    static long today() {
        return epochDay(System.currentTimeMillis());
    }

    static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** Seconds from now until the next UTC midnight. */
    static long secondsToMidnight() {
        long now = System.currentTimeMillis();
        return ((epochDay(now) + 1) * DAY - now) / 1000;
    }

    // ---------------------------------------------------------------- pictures

    /** Renders a picture of the data set (shapes on a 100x100 canvas) as a PNG, or null. */
    byte[] png(String name, int size) {
        List<List<Object>> shapes = pictures.get(name);
        if (shapes == null) return null;
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.scale(size / 100.0, size / 100.0);
        for (List<Object> s : shapes) {
            String kind = (String) s.get(0);
            g.setColor(Color.decode((String) s.get(1)));
            double[] n = new double[s.size() - 2];
            for (int i = 0; i < n.length; i++) n[i] = ((Number) s.get(i + 2)).doubleValue();
            switch (kind) {
                case "bg": g.fillRect(0, 0, 100, 100); break;
                case "c": g.fill(new Ellipse2D.Double(n[0] - n[2], n[1] - n[2], 2 * n[2], 2 * n[2])); break;
                case "e": g.fill(new Ellipse2D.Double(n[0], n[1], n[2], n[3])); break;
                case "r": g.fill(new java.awt.geom.Rectangle2D.Double(n[0], n[1], n[2], n[3])); break;
                case "a": g.fillArc((int) n[0], (int) n[1], (int) n[2], (int) n[3], (int) n[4], (int) n[5]); break;
                case "l":
                    g.setStroke(new BasicStroke((float) n[4], BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                    g.draw(new java.awt.geom.Line2D.Double(n[0], n[1], n[2], n[3]));
                    break;
                case "p": {
                    Polygon p = new Polygon();
                    for (int i = 0; i + 1 < n.length; i += 2) p.addPoint((int) Math.round(n[i]), (int) Math.round(n[i + 1]));
                    g.fill(p);
                    break;
                }
                default: break;
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** URL of a picture served by this server (see DictionaryApi: standin/img/NAME.png). */
    static String pictureUrl(String base, String name) {
        return name == null ? "" : base + "standin/img/" + name + ".png";
    }
}
