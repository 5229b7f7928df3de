// Stand-in for the app's own server: dictionary look-ups (dictapi), browsing, autocomplete,
// trends, word and quote of the day, the word-game quiz, the offline-database endpoints (honest
// refusals) and the pronunciation audio host (speech/sayit.php), all computed from the data set.
package standin.server;

import standin.server.Data.Entry;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.J;
import standin.server.StandInServer.Req;
import standin.server.StandInServer.Resp;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DictionaryApi {
    static final Pattern AUDIO_ID = Pattern.compile("(en|kok)([a-z]*)(\\d+)");
    private static final int BROWSE_PAGE = 20;

    private final Data data;
    private final ForumAudioApi audio;
    private final Map<Integer, Integer> searches = new HashMap<>();
    private int quizCounter;

    DictionaryApi(Data data, ForumAudioApi audio) {
        this.data = data;
        this.audio = audio;
    }

    void register(StandInServer s) {
        s.on("GET", "dictapi", this::search);
        s.on("GET", "browseapi", this::browse);
        s.on("GET", "utils/trends.php", this::trends);
        s.on("GET", "utils/autocomplete.php", this::autocomplete);
        s.on("GET", "qwapi", this::quoteAndWord);
        s.on("GET", "utils/getquiz.php", this::quiz);
        s.on("GET", "utils/getdb.php", this::getDb);
        s.on("POST", "utils/checkdb.php", r -> J.o("status", 1, "offlinedb", 0,
                "message", "The offline dictionary cannot be provided: its database is not part of this stand-in server.",
                "offlinedbmsg", "The offline dictionary is not available from this server."));
        s.on("GET", "speech/sayit.php", this::sayIt);
        s.on("GET", "standin/img/{name}", r -> {
            byte[] png = data.png(r.vars[0].replaceAll("\\.png$", ""), 300);
            if (png == null) throw new Fail(404, "No such picture.");
            return new Resp(200, "image/png", png);
        });
    }

    // ---------------------------------------------------------------- dictapi

    private Object search(Req r) {
        String query = r.q("e") == null ? "" : r.q("e").trim();
        if (query.isEmpty()) return J.o("q", J.o("query", "", "status", 3, "alt", new ArrayList<>()), "p", new ArrayList<>());
        Entry e = data.find(query);
        int status = 0;
        if (e == null && (e = data.findForm(query)) != null) status = 1;
        if (e == null) {
            return J.o("q", J.o("query", query, "status", 2, "alt", alternatives(query)), "p", new ArrayList<>(),
                    "t", new ArrayList<>(), "d", new ArrayList<>(), "s", new ArrayList<>(), "a", new ArrayList<>());
        }
        searches.merge(e.id, 1, Integer::sum);
        boolean kok = Data.isKonkani(query);
        List<Object> p = new ArrayList<>();
        if (kok) {
            p.add(J.o("id", Data.audioId(e, true, ""), "locale", "kok-IN", "ps", list(e.tl)));
        } else {
            String[][] voices = {{"inf", "en-IN"}, {"inm", "en-IN"}, {"gb", "en-GB"}, {"us", "en-US"}};
            for (String[] v : voices) p.add(J.o("id", Data.audioId(e, false, v[0]), "locale", v[1], "ps", list("/" + e.ipa + "/")));
        }
        Map<String, Object> tr = kok
                ? J.o("tr", e.en, "g", "", "tl", "/" + e.ipa + "/", "id", Data.audioId(e, false, "us"), "n", "", "s", e.kok)
                : J.o("tr", e.kok, "g", "", "tl", e.tl, "id", Data.audioId(e, true, ""), "n", "", "s", e.en);
        List<Object> t = list(J.o("pos", e.pos, "tr", list(tr)));
        List<Object> de = new ArrayList<>();
        for (int i = 0; i < e.def.size(); i++)
            de.add(J.o("d", e.def.get(i), "eg", i == 0 ? e.eg : new ArrayList<>(), "w", i == 0 ? e.syn : new ArrayList<>()));
        List<Object> d = list(J.o("lemma", e.en, "def", list(J.o("pos", e.pos, "l", "English", "de", de))));
        List<Object> infl = new ArrayList<>();
        if (!kok) for (Map.Entry<String, List<String>> x : e.inf.entrySet()) infl.add(J.o("ity", x.getKey(), "ifo", x.getValue()));
        List<String> ant = new ArrayList<>();
        for (String a : e.ant) {
            Entry ae = data.find(a);
            if (!kok) ant.add(a);
            else if (ae != null) ant.add(ae.kok);
        }
        return J.o("q", J.o("query", kok ? e.kok : e.en, "status", status, "alt", new ArrayList<>()), "p", p, "t", t,
                "m", matches(kok ? e.kok : e.en, kok), "d", d, "s", kok ? new ArrayList<>() : e.syn, "a", ant, "i", infl);
    }

    /** Example sentences (with their translation) that contain the word. */
    private List<Object> matches(String word, boolean kok) {
        List<Object> rows = new ArrayList<>();
        Pattern w = Pattern.compile((kok ? "" : "(?i)\\b") + Pattern.quote(word) + (kok ? "" : "\\b"));
        for (Entry x : data.entries) {
            List<String> src = kok ? x.egk : x.eg, dst = kok ? x.eg : x.egk;
            for (int i = 0; i < src.size(); i++)
                if (w.matcher(src.get(i)).find()) rows.add(J.o("s", src.get(i), "t", i < dst.size() ? dst.get(i) : ""));
        }
        return rows.isEmpty() ? new ArrayList<>() : list(J.o("pos", "examples", "m", rows));
    }

    private List<String> alternatives(String query) {
        String q = Data.norm(query);
        boolean kok = Data.isKonkani(q);
        int max = Math.max(1, q.length() / 3) + 1;
        List<Entry> near = new ArrayList<>();
        for (Entry e : data.entries) if (Data.distance(q, Data.norm(e.word(kok))) <= max) near.add(e);
        near.sort(Comparator.comparingInt((Entry e) -> Data.distance(q, Data.norm(e.word(kok)))).thenComparingInt(e -> -e.freq));
        List<String> out = new ArrayList<>();
        for (Entry e : near.subList(0, Math.min(5, near.size()))) out.add(e.word(kok));
        return out;
    }

    // ---------------------------------------------------------------- browse / autocomplete / trends

    /** Row 0: first letters; row 1: words starting with e's first letter; row 2: with its first two. */
    private Object browse(Req r) {
        boolean kok = "kok".equals(r.q("sl"));
        int page = Math.max(0, r.qi("p", 0)), row = r.qi("t", 0);
        String e = r.q("e") == null ? "" : Data.norm(r.q("e"));
        TreeSet<String> words = new TreeSet<>();
        for (Entry x : data.entries) words.add(Data.norm(x.word(kok)));
        List<String> items = new ArrayList<>();
        if (row == 0) {
            for (String w : words) if (!items.contains(w.substring(0, 1))) items.add(w.substring(0, 1));
        } else {
            for (int n = row == 1 ? 1 : 2; n >= 0 && items.isEmpty(); n--) {
                String pre = n == 0 ? "" : n == 1 ? e.substring(0, Math.min(1, e.length())) : prefix(e, 2);
                for (String w : words) if (w.startsWith(pre)) items.add(w);
            }
        }
        int from = Math.min(items.size(), page * BROWSE_PAGE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + BROWSE_PAGE)));
    }

    /** The first n characters of a word, kept whole: trailing vowel signs and conjuncts stay on. */
    static String prefix(String w, int n) {
        int i = Math.min(n, w.length());
        while (i < w.length()) {
            int type = Character.getType(w.charAt(i));
            boolean virama = w.charAt(i - 1) == '\u094D';
            if (type != Character.NON_SPACING_MARK && type != Character.COMBINING_SPACING_MARK && !virama) break;
            i++;
        }
        return w.substring(0, i);
    }

    private Object autocomplete(Req r) {
        String q = Data.norm(r.q("query"));
        boolean kok = Data.isKonkani(q) || (q.isEmpty() && "kok".equals(r.q("lc")));
        List<Entry> hits = new ArrayList<>();
        for (Entry e : data.entries) if (!q.isEmpty() && Data.norm(e.word(kok)).startsWith(q)) hits.add(e);
        hits.sort(Comparator.comparingInt((Entry e) -> -e.freq));
        List<String> out = new ArrayList<>();
        for (Entry e : hits.subList(0, Math.min(10, hits.size()))) out.add(e.word(kok));
        return J.o("query", r.q("query") == null ? "" : r.q("query"), "suggestions", out);
    }

    /** Most searched words since start; the data's frequency breaks ties. */
    private Object trends(Req r) {
        List<Entry> ranked = new ArrayList<>(data.entries);
        ranked.sort(Comparator.comparingInt((Entry e) -> -searches.getOrDefault(e.id, 0)).thenComparingInt(e -> -e.freq));
        List<Object> sl = new ArrayList<>(), tl = new ArrayList<>();
        List<String> l = new ArrayList<>();
        for (Entry e : ranked.subList(0, 10)) {
            sl.add(J.o("w", e.en));
            tl.add(J.o("w", e.kok));
            l.add(e.en);
        }
        int total = 0;
        for (int c : searches.values()) total += c;
        return J.o("l", l, "p", list(J.o("k", "nt", "v", total)), "t", J.o("sl", sl, "tl", tl), "sl", "en", "sln", "English",
                "tl", r.q("tl") == null ? "kok" : r.q("tl"), "tln", "Konkani", "v", total);
    }

    // ---------------------------------------------------------------- word & quote of the day, quiz

    private Object quoteAndWord(Req r) {
        long day = Data.today(), ms = day * Data.DAY;
        List<Entry> pool = new ArrayList<>();
        for (Entry e : data.entries) if (!e.egk.isEmpty()) pool.add(e);
        Entry w = pool.get((int) (day % pool.size()));
        Map<String, String> q = data.quotes.get((int) (day % data.quotes.size()));
        String dd = Data.format("dd", ms), mm = Data.format("MMM", ms), yy = Data.format("yyyy", ms);
        return J.o("id", Data.format("yyyyMMdd", ms), "qen", q.get("en"), "aen", q.get("author"), "qin", q.get("kok"), "ain", q.get("authorKok"),
                "qd", dd, "qm", mm, "qy", yy, "wen", w.en, "win", w.kok, "exen", w.eg, "exin", w.egk, "wd", dd, "wm", mm, "wy", yy,
                "d", new ArrayList<>(), "log", new ArrayList<>(), "q", new ArrayList<>());
    }

    private Object quiz(Req r) {
        boolean fromKok = "kok".equals(r.q("sl"));
        int n = ++quizCounter;
        Entry e = r.qi("rnd", 1) != 0 ? data.pick(data.entries, 1).get(0) : data.entries.get((n - 1) % data.entries.size());
        List<String> options = new ArrayList<>();
        options.add(e.word(!fromKok));
        for (Entry o : data.pick(data.entries, 8)) if (o != e && options.size() < 4) options.add(o.word(!fromKok));
        java.util.Collections.shuffle(options, data.random);
        Map<String, String> c = new LinkedHashMap<>();
        for (int i = 0; i < options.size(); i++) c.put(String.valueOf(i), options.get(i));
        return J.o("i", e.id, "q", e.word(fromKok), "lc", fromKok ? "kok" : "en", "a", options.indexOf(e.word(!fromKok)), "c", c, "n", n);
    }

    // ---------------------------------------------------------------- offline database, audio

    /** Checks the download token (md5 of the date number minus 123), then refuses: no database here. */
    private Object getDb(Req r) throws Exception {
        String a = r.q("a"), b = r.q("b");
        boolean valid = false;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(Integer.parseInt(a) - 123).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte x : md5) hex.append(String.format(Locale.ROOT, "%02x", x));
            valid = hex.toString().equalsIgnoreCase(b);
        } catch (Exception ignored) {
            // a missing or non-numeric date leaves the token invalid
        }
        if (!valid) throw new Fail(403, "Invalid download token.");
        throw new Fail(404, "The offline dictionary database is not available from this stand-in server.");
    }

    /** Plays the best approved recording contributed for the word; 404 lets the app speak it instead. */
    private Object sayIt(Req r) {
        Matcher m = AUDIO_ID.matcher(r.q("id") == null ? "" : r.q("id"));
        if (!m.matches()) throw new Fail(404, "Unknown audio id.");
        long textId = Long.parseLong(m.group(3)) + ("en".equals(m.group(1)) ? ForumAudioApi.ENGLISH_TEXT : 0);
        ForumAudioApi.Recording rec = audio.playable(textId);
        if (rec == null) throw new Fail(404, "No recording of this word yet.");
        return new Resp(200, rec.type, rec.data);
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> out = new ArrayList<>();
        for (T t : items) out.add(t);
        return out;
    }

    static Set<String> lower(List<String> words) {
        Set<String> out = new LinkedHashSet<>();
        for (String w : words) out.add(Data.norm(w));
        return out;
    }
}
