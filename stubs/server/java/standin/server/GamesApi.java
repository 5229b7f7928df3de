// Stand-in for the app's own server: the game API (picture quiz, word guess, spelling bee,
// antonym and synonym match, word polygon) and the crosswords. Question sets come from the data
// set; posted answers are checked against it and kept as each member's scores and levels.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Accounts.Member;
import standin.server.Data.Entry;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.J;
import standin.server.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GamesApi {
    private static final long GUEST_WAIT = Data.DAY;

    /** A member's progress in one arcade game. */
    private static final class Progress {
        int level = 1, correct, played, setsToday;
        long day;
        final Set<Integer> solved = new HashSet<>();
        /** ques_gen_time of the sets handed out and not yet answered. */
        final Set<Integer> sets = new HashSet<>();
    }

    /** A crossword: solution letters ('#' = block), clue numbers and the cells of each clue. */
    private static final class Xword {
        String id;
        int difficulty;
        char[][] sol;
        int[][] grid;
        final Map<String, List<int[]>> words = new LinkedHashMap<>();
        final Map<String, String> clues = new LinkedHashMap<>();
    }

    private static final class XState {
        String[][] cells;
        long started, seconds;
        int status;
    }

    private final Data data;
    private final Accounts accounts;
    private final Map<String, Progress> progress = new HashMap<>();
    private final Map<String, Xword> xwords = new LinkedHashMap<>();
    private final Map<String, XState> xstates = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> polygonFinds = new HashMap<>();
    private final Map<String, Integer> imageReports = new HashMap<>();

    GamesApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
        for (JsonElement el : data.games.getAsJsonArray("crosswords")) {
            JsonObject o = el.getAsJsonObject();
            Xword x = new Xword();
            x.id = J.s(o, "id");
            x.difficulty = (int) J.l(o, "difficulty", 1);
            List<String> rows = Data.strings(o.get("rows"));
            int n = rows.size(), num = 0;
            x.sol = new char[n][];
            x.grid = new int[n][n];
            for (int i = 0; i < n; i++) x.sol[i] = rows.get(i).toCharArray();
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (x.sol[i][j] == '#') {
                        x.grid[i][j] = -1;
                        continue;
                    }
                    boolean across = (j == 0 || x.sol[i][j - 1] == '#') && j + 1 < n && x.sol[i][j + 1] != '#';
                    boolean down = (i == 0 || x.sol[i - 1][j] == '#') && i + 1 < n && x.sol[i + 1][j] != '#';
                    if (!across && !down) continue;
                    x.grid[i][j] = ++num;
                    for (int d = 0; d < 2; d++) {
                        if (d == 0 ? !across : !down) continue;
                        List<int[]> cells = new ArrayList<>();
                        for (int a = i, b = j; a < n && b < n && x.sol[a][b] != '#'; a += d, b += 1 - d) cells.add(new int[]{a, b});
                        x.words.put(num + (d == 0 ? "a" : "d"), cells);
                    }
                }
            }
            for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("clues").entrySet()) x.clues.put(c.getKey(), c.getValue().getAsString());
            if (!x.clues.keySet().equals(x.words.keySet())) throw new IllegalStateException("clues do not fit crossword " + x.id);
            xwords.put(x.id, x);
        }
    }

    void register(StandInServer s) {
        for (String game : new String[]{"picturequiz", "wordguess", "spellbee", "antonymmatch", "synonymmatch"}) {
            s.on("GET", game + "/wordset", r -> wordset(r, game));
            s.on("POST", game + "/result", r -> result(r, game));
        }
        s.on("POST", "picturequiz/report", this::reportImage);
        s.on("GET", "standin/games/progress", this::progressOf);
        s.on("GET", "wordpolygon/question", this::polygon);
        s.on("POST", "wordpolygon/result", this::polygonResult);
        s.on("GET", "xword", this::crosswordTypes);
        s.on("GET", "xword/coll/{id}", this::crosswordCollection);
        s.on("GET", "xword/{id}", this::crossword);
        s.on("PUT", "xword/{id}", this::checkCrossword);
        s.on("GET", "xword/{id}/char/{x}/{y}", this::revealChar);
        s.on("GET", "xword/{id}/word/{n}/{d}", this::revealWord);
    }

    // ---------------------------------------------------------------- arcade games

    private boolean eligible(String game, Entry e) {
        switch (game) {
            case "picturequiz": return e.pic != null;
            case "antonymmatch": return antonym(e) != null;
            case "synonymmatch": return !e.syn.isEmpty();
            default: return !e.def.isEmpty();
        }
    }

    private Entry antonym(Entry e) {
        for (String a : e.ant) if (data.find(a) != null) return data.find(a);
        return null;
    }

    private Progress progress(String game, Member m) {
        Progress p = progress.computeIfAbsent(game + ":" + m.id, k -> new Progress());
        if (p.day != Data.today()) {
            p.day = Data.today();
            p.setsToday = 0;
        }
        return p;
    }

    private Object wordset(Req r, String game) {
        Member m = accounts.member(r);
        long now = System.currentTimeMillis();
        Map<String, Object> out = J.o("uid", m == null ? 0 : m.id, "auth", m == null ? "guest" : "member", "ques_gen_time", (int) (now / 1000),
                "lvl_exhausted", false);
        if (game.equals("picturequiz")) out.put("report_msg", "Report this picture if it does not show the word.");
        List<Entry> pool = new ArrayList<>();
        Progress p = m == null ? null : progress(game, m);
        for (Entry e : data.entries) if (eligible(game, e) && (p == null || !p.solved.contains(e.id))) pool.add(e);
        String msg = "";
        if (m == null && r.hl("X-tid") > 0 && now - r.hl("X-tid") < GUEST_WAIT) {
            msg = "You have played today's free set. Sign in to play more.";
            pool.clear();
        } else if (p != null && p.setsToday >= data.games.get("setsPerDay").getAsInt()) {
            msg = "You have played all of today's sets. Come back tomorrow!";
            pool.clear();
        } else if (pool.isEmpty()) {
            msg = "You have solved every word of this game. Well done!";
            out.put("lvl_exhausted", true);
        }
        int level = p == null ? 1 : p.level;
        Collections.shuffle(pool, data.random);
        pool.sort(Comparator.comparingInt(e -> Math.abs(e.lvl - level)));
        List<Object> set = new ArrayList<>();
        for (Entry e : pool.subList(0, Math.min(pool.size(), data.games.get("setSize").getAsInt()))) set.add(question(game, e, r.base));
        if (p != null && !set.isEmpty()) {
            p.setsToday++;
            p.sets.add((Integer) out.get("ques_gen_time"));
        }
        out.put("tid", now);
        out.put("lvl", level);
        out.put("msg", msg);
        out.put("ques_set", set);
        return out;
    }

    private Map<String, Object> question(String game, Entry e, String base) {
        switch (game) {
            case "picturequiz": {
                List<String> options = new ArrayList<>();
                for (Entry o : data.pick(data.entries, data.entries.size())) if (o != e && o.pic != null && options.size() < 3) options.add(o.en);
                return J.o("image_id", e.pic, "word", e.en, "w_lvl", e.lvl, "wnid", "kok:" + e.kok, "url", Data.pictureUrl(base, e.pic), "options", options);
            }
            case "wordguess": {
                Set<String> keys = new HashSet<>();
                for (char c : e.en.toCharArray()) keys.add(String.valueOf(c));
                while (keys.size() < 14) keys.add(String.valueOf((char) ('a' + data.random.nextInt(26))));
                List<String> k = new ArrayList<>(keys);
                Collections.shuffle(k, data.random);
                return J.o("wid", e.id, "word", e.en, "w_lvl", e.lvl, "definition", e.def.get(0), "keys", k);
            }
            case "spellbee":
                return J.o("wid", e.id, "word", e.en, "w_lvl", e.lvl, "w_tts_codes", Arrays.asList("us", "gb"));
            default: {
                boolean ant = game.equals("antonymmatch");
                String answer = ant ? antonym(e).en : e.syn.get(data.random.nextInt(e.syn.size()));
                List<String> options = new ArrayList<>();
                for (Entry o : data.pick(data.entries, data.entries.size()))
                    if (o != e && !e.syn.contains(o.en) && !e.ant.contains(o.en) && options.size() < 3) options.add(o.en);
                return J.o("wid", e.id, "aid", ant ? antonym(e).id : e.syn.indexOf(answer) + 1, "w_lvl", e.lvl, "word", e.en,
                        "options", options, "answer", answer);
            }
        }
    }

    /** Checks each posted answer against the data and keeps the member's score and level. */
    private Object result(Req r, String game) {
        Member m = accounts.member(r);
        JsonArray answers = Data.arr(r.json(), "answers");
        if (m == null) return J.o("status", 200, "saved", false, "message", "Sign in to save your score.");
        Progress p = progress(game, m);
        if (!p.sets.remove((int) J.l(r.json(), "ques_gen_time", -1))) throw new Fail(409, "This result is not for a question set you were given.");
        int correct = 0;
        for (JsonElement el : answers) {
            JsonObject a = el.getAsJsonObject();
            Entry e = game.equals("picturequiz") ? data.find(String.valueOf(J.s(a, "word"))) : data.byId(J.l(a, "wid", -1));
            if (e == null) continue;
            // the spelling bee sends userInput only for a wrong spelling; a right one is the word itself
            String input = Data.norm(J.s(a, "userInput") != null || !J.b(a, "is_correct") ? J.s(a, "userInput") : J.s(a, "word"));
            boolean ok;
            switch (game) {
                case "wordguess": ok = e.en.equalsIgnoreCase(J.s(a, "word")) && J.b(a, "is_correct") && J.l(a, "attempts", 99) <= 4; break;
                case "antonymmatch": ok = antonym(e) != null && input.equals(antonym(e).en); break;
                case "synonymmatch": ok = DictionaryApi.lower(e.syn).contains(input); break;
                default: ok = input.equals(e.en); break;
            }
            if (ok && p.solved.add(e.id)) correct++;
        }
        p.played += answers.size();
        p.correct += correct;
        p.level = Math.min(3, 1 + p.correct / 10);
        return J.o("status", 200, "saved", true, "score", correct, "total", answers.size(), "lvl", p.level,
                "message", correct + " of " + answers.size() + " answers were right.");
    }

    /** Not called by the app (like standin/mail): a member's stored progress in one game, ?game=&uid=. */
    private Object progressOf(Req r) {
        Progress p = progress.get(r.q("game") + ":" + r.q("uid"));
        if (p == null) throw new Fail(404, "No results stored.");
        return J.o("played", p.played, "correct", p.correct, "lvl", p.level, "solved", p.solved.size());
    }

    private Object reportImage(Req r) {
        String image = J.s(r.json(), "image_id");
        if (image == null || data.pictures.get(image) == null) throw new Fail(404, "No such picture.");
        imageReports.merge(image, 1, Integer::sum);
        return new StandInServer.Resp(201, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(J.o("status", 201, "message", "Thank you, the picture has been reported.", "reports", imageReports.get(image)))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- word polygon

    private JsonObject puzzle(long day) {
        JsonArray puzzles = data.games.getAsJsonObject("polygon").getAsJsonArray("puzzles");
        return puzzles.get((int) Math.floorMod(day, (long) puzzles.size())).getAsJsonObject();
    }

    private static String letters(JsonObject puzzle) {
        return J.s(puzzle, "letters") + J.s(puzzle, "centre");
    }

    private List<String> validWords(JsonObject puzzle) {
        String letters = letters(puzzle), centre = J.s(puzzle, "centre");
        List<String> out = new ArrayList<>();
        for (String w : Data.strings(data.games.getAsJsonObject("polygon").get("words"))) {
            if (w.length() < 4 || !w.contains(centre) || out.contains(w)) continue;
            boolean ok = true;
            for (char c : w.toCharArray()) ok &= letters.indexOf(c) >= 0;
            if (ok) out.add(w);
        }
        return out;
    }

    private static int points(String word, String letters) {
        boolean pangram = true;
        for (char c : letters.toCharArray()) pangram &= word.indexOf(c) >= 0;
        return (word.length() == 4 ? 1 : word.length()) + (pangram ? 7 : 0);
    }

    private Object polygon(Req r) {
        Member m = accounts.member(r);
        long day = Data.today();
        JsonObject pz = puzzle(day);
        String letters = letters(pz);
        List<String> valid = validWords(pz);
        int max = 0;
        for (String w : valid) max += points(w, letters);
        List<Object> levels = new ArrayList<>();
        for (JsonElement el : data.games.getAsJsonObject("polygon").getAsJsonArray("levels"))
            levels.add(Arrays.asList((int) Math.round(el.getAsJsonArray().get(0).getAsDouble() * max), el.getAsJsonArray().get(1).getAsString()));
        List<Map<String, Object>> found = m == null ? new ArrayList<>() : polygonFinds.getOrDefault(m.id + ":" + day, new ArrayList<>());
        int score = 0;
        for (Map<String, Object> f : found) score += (Integer) f.get("points");
        List<String> chars = new ArrayList<>();
        for (char c : letters.toCharArray()) chars.add(String.valueOf(c));
        return J.o("ques_gen_time", (int) day, "uid", m == null ? 0 : m.id, "auth", m == null ? "guest" : "member",
                "ques", J.o("polygon_chars", chars, "valid_words", valid, "score", score, "max_score", max, "lvl_info", levels, "answers", found));
    }

    private Object polygonResult(Req r) {
        Member m = accounts.need(r);
        JsonObject b = r.json();
        long day = J.l(b, "ques_gen_time", Data.today());
        JsonObject pz = puzzle(day);
        char[] sent = String.valueOf(J.s(b, "polygon_chars")).toCharArray(), mine = letters(pz).toCharArray();
        Arrays.sort(sent);
        Arrays.sort(mine);
        if (!Arrays.equals(sent, mine)) throw new Fail(400, "These letters are not the puzzle of that day.");
        List<String> valid = validWords(pz);
        List<Map<String, Object>> found = polygonFinds.computeIfAbsent(m.id + ":" + day, k -> new ArrayList<>());
        int total = 0;
        for (JsonElement el : Data.arr(b, "answers")) {
            String w = Data.norm(J.s(el.getAsJsonObject(), "word"));
            boolean known = false;
            for (Map<String, Object> f : found) known |= f.get("word").equals(w);
            if (valid.contains(w) && !known)
                found.add(J.o("word", w, "points", points(w, letters(pz)), "time_taken", (int) J.l(el.getAsJsonObject(), "time_taken", 0)));
        }
        for (Map<String, Object> f : found) total += (Integer) f.get("points");
        return J.o("status", 200, "score", total, "found", found.size(), "of", valid.size());
    }

    // ---------------------------------------------------------------- crosswords

    /** "d<yyyyMMdd>" is the daily crossword of that day; otherwise a crossword id of the data set. */
    private Xword resolve(String id) {
        if (id.matches("d\\d{8}")) {
            List<Xword> all = new ArrayList<>(xwords.values());
            return all.get((int) Math.floorMod(dayOf(id), (long) all.size()));
        }
        Xword x = xwords.get(id);
        if (x == null) throw new Fail(404, "No such crossword.");
        return x;
    }

    private static long dayOf(String dailyId) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return Data.epochDay(f.parse(dailyId.substring(1)).getTime());
        } catch (java.text.ParseException e) {
            throw new Fail(404, "No such crossword.");
        }
    }

    /** Daily crosswords older than three days need Premium; collections carry their own lock. */
    private int lock(String id, Member m) {
        if (Accounts.premium(m)) return 0;
        if (id.matches("d\\d{8}")) {
            long age = Data.today() - dayOf(id);
            return age < 0 ? 1 : age >= 3 ? 1 : 0;
        }
        for (JsonElement el : data.games.getAsJsonArray("collections"))
            if (Data.strings(el.getAsJsonObject().get("xwords")).contains(id)) return (int) J.l(el.getAsJsonObject(), "lock", 0);
        return 0;
    }

    private Map<String, Object> item(String id, String label, Member m) {
        XState st = m == null ? null : xstates.get(m.id + ":" + id);
        return J.o("xwordId", id, "xwordDate", label, "xwordStatus", st == null ? 0 : st.status, "xwordLock", lock(id, m));
    }

    private Object crosswordTypes(Req r) {
        Member m = accounts.member(r);
        List<Object> daily = new ArrayList<>(), colls = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long ms = (Data.today() - i) * Data.DAY;
            daily.add(item("d" + Data.format("yyyyMMdd", ms), Data.format("dd MMM yyyy", ms), m));
        }
        for (JsonElement el : data.games.getAsJsonArray("collections")) {
            JsonObject c = el.getAsJsonObject();
            colls.add(J.o("collectionId", J.s(c, "collectionId"), "collectionName", J.s(c, "collectionName"),
                    "collectionLock", Accounts.premium(m) ? 0 : (int) J.l(c, "lock", 0)));
        }
        return J.o("daily", daily, "collections", colls);
    }

    private Object crosswordCollection(Req r) {
        Member m = accounts.member(r);
        for (JsonElement el : data.games.getAsJsonArray("collections")) {
            JsonObject c = el.getAsJsonObject();
            if (!r.vars[0].equals(J.s(c, "collectionId"))) continue;
            List<Object> items = new ArrayList<>();
            int n = 0;
            for (String id : Data.strings(c.get("xwords"))) items.add(item(id, "Puzzle " + ++n, m));
            return J.o("xwords", items, "xword_group_name", J.s(c, "collectionName"));
        }
        throw new Fail(404, "No such collection.");
    }

    private Object crossword(Req r) {
        Member m = accounts.member(r);
        String id = r.vars[0];
        Xword x = resolve(id);
        if (lock(id, m) != 0) throw new Fail(403, "This crossword is for Premium members.");
        int n = x.sol.length;
        XState st = m == null ? null : xstates.computeIfAbsent(m.id + ":" + id, k -> {
            XState s = new XState();
            s.started = Accounts.now();
            return s;
        });
        String[][] cur = new String[n][n];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                cur[i][j] = x.sol[i][j] == '#' ? "#" : st != null && st.cells != null && !st.cells[i][j].isEmpty() ? st.cells[i][j] : "@";
        List<Object> across = new ArrayList<>(), down = new ArrayList<>();
        for (Map.Entry<String, String> c : x.clues.entrySet()) {
            String k = c.getKey();
            (k.endsWith("a") ? across : down).add(J.o("id", Integer.parseInt(k.substring(0, k.length() - 1)), "clue", c.getValue()));
        }
        return J.o("xwordId", id, "grid", x.grid, "curxword", cur, "clues", J.o("across", across, "down", down),
                "difficulty", x.difficulty, "xwordTime", st == null ? 0 : st.seconds, "xwordStart", st == null ? 0 : st.started,
                "userId", m == null ? 0 : m.id, "xwordDate", id.startsWith("d") ? dayOf(id) * Data.DAY : 0);
    }

    /** Marks every filled cell "2" (right) or "1" (wrong); blocks and empty cells stay "0". */
    private Object checkCrossword(Req r) {
        Member m = accounts.need(r);
        String id = r.vars[0];
        Xword x = resolve(id);
        if (lock(id, m) != 0) throw new Fail(403, "This crossword is for Premium members.");
        JsonArray xw = Data.arr(r.json(), "xw");
        int n = x.sol.length;
        if (xw.size() != n) throw new Fail(400, "The answer grid must be " + n + " by " + n + ".");
        XState st = xstates.computeIfAbsent(m.id + ":" + id, k -> new XState());
        st.cells = new String[n][n];
        String[][] marks = new String[n][n];
        int letters = 0, right = 0, filled = 0;
        for (int i = 0; i < n; i++) {
            JsonArray row = xw.get(i).getAsJsonArray();
            for (int j = 0; j < n; j++) {
                String v = j < row.size() && !row.get(j).isJsonNull() ? row.get(j).getAsString().trim() : "";
                boolean empty = v.isEmpty() || v.equals("@") || v.equals("#");
                st.cells[i][j] = x.sol[i][j] == '#' || empty ? "" : v;
                marks[i][j] = "0";
                if (x.sol[i][j] == '#') continue;
                letters++;
                if (empty) continue;
                filled++;
                boolean ok = v.equalsIgnoreCase(String.valueOf(x.sol[i][j]));
                if (ok) right++;
                marks[i][j] = ok ? "2" : "1";
            }
        }
        st.seconds = Math.max(st.seconds, J.l(r.json(), "t", 0));
        st.status = right == letters ? 2 : filled > 0 ? 1 : 0;
        return J.o("grid", marks, "solvedPercent", String.valueOf(right * 100 / letters), "message", st.status == 2 ? "Crossword completed!" : "");
    }

    private Object revealChar(Req r) {
        accounts.need(r);
        Xword x = resolve(r.vars[0]);
        int i, j;
        try {
            i = Integer.parseInt(r.vars[1]);
            j = Integer.parseInt(r.vars[2]);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad cell.");
        }
        if (i < 0 || j < 0 || i >= x.sol.length || j >= x.sol.length || x.sol[i][j] == '#') throw new Fail(400, "That cell holds no letter.");
        return J.o("c", String.valueOf(x.sol[i][j]));
    }

    private Object revealWord(Req r) {
        accounts.need(r);
        Xword x = resolve(r.vars[0]);
        List<int[]> cells = x.words.get(r.vars[1] + r.vars[2].toLowerCase(java.util.Locale.ROOT));
        if (cells == null) throw new Fail(404, "No such clue.");
        StringBuilder w = new StringBuilder();
        for (int[] c : cells) w.append(x.sol[c[0]][c[1]]);
        return J.o("word", w.toString());
    }
}
