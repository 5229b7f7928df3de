// Stand-in for the app's own server: vocabulary lists (lists/*) - each member's stored lists and
// words, the featured lists, collections and sets of the data set, word export, the list quiz
// (questions made from the data, answers checked, scores, limits), summaries and leaderboards.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ListsApi {
    static final class Word {
        int id;
        long added;
        String w1, w2;
    }

    static final class VList {
        String id, name, des, lang, pic;
        long uid, created, updated;
        int type, seq;
        boolean locked, multi;
        String uname;
        final List<Word> words = new ArrayList<>();
        int nextWordId = 1;
    }

    /** One quiz question waiting for its answer. */
    static final class Question {
        String listId, answer, word;
        int id, id2, mode, type, tries;
        Entry entry;
        boolean answerKok;
    }

    /** A quiz player: a member ("m<id>") or a guest known by the tid the server handed out. */
    static final class Player {
        String key, name;
        long uid, day;
        int questionsToday, secondsToday, extraQuestions, extraSeconds, rewardsToday;
        Question pending;
        final Map<String, Map<String, Integer>> learnt = new HashMap<>();
        final Map<String, long[]> stats = new HashMap<>(); // ques, correct, score, time, longest streak, current streak
        final Map<String, Integer> likes = new HashMap<>();
        String pushToken;
    }

    private static final class ScoreEvent {
        long uid, time;
        String listId;
        int points;
    }

    private final Data data;
    private final Accounts accounts;
    private final JsonObject quiz;
    private final Map<String, VList> lists = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<ScoreEvent> scores = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private int nextList = 1, nextGuest = 1;

    ListsApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
        this.quiz = data.shop.getAsJsonObject("quiz");
        long created = (System.currentTimeMillis() / 1000) - 30L * 86400;
        int seq = 0;
        for (JsonElement el : data.lists.getAsJsonArray("featured")) {
            JsonObject o = el.getAsJsonObject();
            VList l = new VList();
            l.id = J.s(o, "id");
            l.name = J.s(o, "name");
            l.des = J.s(o, "des");
            l.lang = J.s(o, "lang");
            l.pic = J.s(o, "pic");
            l.locked = J.b(o, "locked");
            l.type = 1;
            l.seq = ++seq;
            l.uname = "Dictionary editors";
            l.multi = l.lang.contains("-");
            l.created = l.updated = created - seq * 3600L;
            boolean kokFirst = l.lang.startsWith("kok");
            for (String w : Data.strings(o.get("words"))) {
                Entry e = data.find(w);
                addWord(l, l.multi || kokFirst ? e.word(kokFirst) : e.en, l.multi ? e.word(!kokFirst) : null, l.created);
            }
            lists.put(l.id, l);
        }
    }

    void register(StandInServer s) {
        s.on("GET", "lists/user/collection", this::collections);
        s.on("GET", "lists/collection/{id}", this::sets);
        s.on("GET", "lists/user", this::userLists);
        s.on("POST", "lists/user", this::createList);
        s.on("GET", "lists/token", this::token);
        s.on("POST", "lists/vocab", this::export);
        s.on("PUT", "lists/quiz/reward", this::reward);
        s.on("PUT", "lists/quiz/report", this::report);
        s.on("GET", "lists/quiz/summary/user/{uid}", r -> summary(r, null));
        s.on("GET", "lists/quiz/leaderboard/{date}", r -> leaderboard(r, null, r.vars[0]));
        s.on("GET", "lists/list/{id}/summary/user/{uid}", r -> summary(r, r.vars[0]));
        s.on("GET", "lists/list/{id}/leaderboard/{date}", r -> leaderboard(r, r.vars[0], r.vars[1]));
        s.on("GET", "lists/list/{id}/quiz", this::question);
        s.on("POST", "lists/list/{id}/quiz", this::answer);
        s.on("POST", "lists/list/{id}/like", this::like);
        s.on("POST", "lists/list/{id}/word:batchInsert", this::insertWords);
        s.on("POST", "lists/list/{id}/word:batchDelete", this::deleteWords);
        s.on("GET", "lists/list/{id}", this::wordList);
        s.on("PUT", "lists/list/{id}", this::editList);
        s.on("DELETE", "lists/list/{id}", this::deleteList);
    }

    // ---------------------------------------------------------------- lists

    private Object userLists(Req r) {
        Member m = accounts.member(r);
        String type = r.q("type"), lid = r.q("lid"), name = r.q("name"), lang = r.q("lang"), des = r.q("des");
        if (m == null && ("0".equals(type) || "2".equals(type))) throw new Fail(401, "Please log in to see your lists.");
        List<VList> out = new ArrayList<>();
        for (VList l : lists.values()) {
            if (!visible(l, m)) continue;
            if (lid != null ? !lid.equals(l.id) : type != null && !type.equals(String.valueOf(l.type))) continue;
            if (name != null && !Data.norm(l.name).contains(Data.norm(name))) continue;
            if (des != null && !Data.norm(l.des).contains(Data.norm(des))) continue;
            if (lang != null && !(l.lang.equals(lang) || l.lang.startsWith(lang + "-"))) continue;
            out.add(l);
        }
        sort(out, r.q("sort"));
        Player p = player(r, false);
        List<Object> vocabs = new ArrayList<>();
        for (VList l : out) vocabs.add(vocab(l, p, m));
        return J.o("status", 200, "message", out.isEmpty() ? "No lists found." : "", "lists", vocabs);
    }

    private void sort(List<VList> out, String sort) {
        Comparator<VList> c;
        if ("name".equals(sort)) c = Comparator.comparing(l -> Data.norm(l.name));
        else if ("created".equals(sort)) c = Comparator.comparingLong((VList l) -> -l.created);
        else if ("likes".equals(sort)) c = Comparator.comparingInt((VList l) -> -likes(l, 1));
        else c = Comparator.comparingLong((VList l) -> -l.updated);
        out.sort(c.thenComparingInt(l -> l.seq));
    }

    private Object createList(Req r) {
        Member m = accounts.need(r);
        JsonObject b = r.json();
        String name = J.s(b, "listName") == null ? "" : J.s(b, "listName").trim();
        int type = (int) J.l(b, "listType", 0);
        if (name.isEmpty() || name.length() > 60) throw new Fail(400, "Please give the list a name of at most 60 characters.");
        if (type != 0 && type != 2) throw new Fail(403, "Only private (0) and favourite (2) lists can be created.");
        for (VList l : lists.values())
            if (l.uid == m.id && l.type == type && Data.norm(l.name).equals(Data.norm(name))) throw new Fail(409, "A list with this name already exists.");
        VList l = new VList();
        l.id = "u" + nextList++;
        l.name = name;
        l.des = J.s(b, "listDes") == null ? "" : J.s(b, "listDes").trim();
        l.lang = J.s(b, "listLang") == null ? "en" : J.s(b, "listLang");
        l.type = type;
        l.uid = m.id;
        l.uname = m.screenName;
        l.seq = 1000 + nextList;
        l.created = l.updated = Accounts.now();
        JsonArray words = Data.arr(b, "words");
        l.multi = l.lang.contains("-") || (words.size() > 0 && words.get(0).isJsonArray());
        addWords(l, words);
        lists.put(l.id, l);
        return J.o("listId", l.id, "status", 200, "message", "List created.");
    }

    private Object editList(Req r) {
        VList l = own(r);
        JsonObject b = r.json();
        String name = J.s(b, "name") == null ? "" : J.s(b, "name").trim();
        if (name.isEmpty() || name.length() > 60) throw new Fail(400, "Please give the list a name of at most 60 characters.");
        l.name = name;
        if (J.s(b, "des") != null) l.des = J.s(b, "des").trim();
        l.updated = Accounts.now();
        return J.o("listId", l.id, "status", 200, "message", "List updated.");
    }

    private Object deleteList(Req r) {
        VList l = own(r);
        lists.remove(l.id);
        return J.o("status", 200, "message", "List deleted.");
    }

    private Object insertWords(Req r) {
        VList l = own(r);
        long prev = l.updated;
        JsonArray words = Data.arr(r.json(), "words");
        int added = addWords(l, words);
        return J.o("added", added, "requested", words.size(), "status", 200, "message", added + " word(s) added.", "prevUpdate", prev);
    }

    private Object deleteWords(Req r) {
        VList l = own(r);
        int n = 0;
        for (JsonElement el : Data.arr(r.json(), "words")) {
            String w1 = Data.norm(el.isJsonArray() ? el.getAsJsonArray().get(0).getAsString() : el.getAsString());
            n += l.words.removeIf(w -> Data.norm(w.w1).equals(w1)) ? 1 : 0;
        }
        l.updated = Accounts.now();
        return J.o("status", 200, "deleted", n, "message", n + " word(s) deleted.");
    }

    private Object wordList(Req r) {
        Member m = accounts.member(r);
        VList l = visibleList(r.vars[0], m);
        List<Word> words = new ArrayList<>(l.words);
        if ("name".equals(r.q("sort"))) words.sort(Comparator.comparing(w -> Data.norm(w.w1)));
        else words.sort(Comparator.comparingLong((Word w) -> -w.added).thenComparingInt(w -> -w.id));
        int page = r.qi("p", -1), per = r.qi("pp", -1);
        if (page > 0 && per > 0) {
            int from = Math.min(words.size(), (page - 1) * per);
            words = words.subList(from, Math.min(words.size(), from + per));
        }
        List<Object> out = new ArrayList<>();
        for (Word w : words) out.add(l.multi ? J.o("id", w.id, "word1", w.w1, "word2", w.w2) : J.o("id", w.id, "word", w.w1));
        String msg = out.isEmpty() ? "No more words." : "";
        return J.o("uid", m == null ? 0 : m.id, "status", 200, "message", msg, "msg", msg, "list", vocab(l, player(r, false), m), "words", out);
    }

    private int addWords(VList l, JsonArray words) {
        int added = 0;
        long now = Accounts.now();
        for (JsonElement el : words) {
            String w1, w2 = null;
            if (el.isJsonArray()) {
                JsonArray a = el.getAsJsonArray();
                if (a.size() == 0) continue;
                w1 = a.get(0).getAsString();
                w2 = a.size() > 1 ? a.get(1).getAsString() : "";
            } else w1 = el.getAsString();
            if (addWord(l, w1.trim(), w2 == null ? null : w2.trim(), now)) added++;
        }
        if (added > 0) l.updated = now;
        return added;
    }

    private boolean addWord(VList l, String w1, String w2, long time) {
        if (w1.isEmpty()) return false;
        for (Word w : l.words) if (Data.norm(w.w1).equals(Data.norm(w1))) return false;
        Word w = new Word();
        w.id = l.nextWordId++;
        w.w1 = w1;
        w.w2 = l.multi && w2 == null ? translation(w1) : w2;
        w.added = time;
        l.words.add(w);
        return true;
    }

    private String translation(String word) {
        Entry e = data.find(word);
        return e == null ? "" : e.word(!Data.isKonkani(word));
    }

    private static boolean visible(VList l, Member m) {
        return l.type == 1 || (m != null && l.uid == m.id);
    }

    private VList visibleList(String id, Member m) {
        VList l = lists.get(id);
        if (l == null || !visible(l, m)) throw new Fail(404, "No such list.");
        return l;
    }

    private VList own(Req r) {
        Member m = accounts.need(r);
        VList l = visibleList(r.vars[0], m);
        if (l.uid != m.id) throw new Fail(403, "Featured lists cannot be changed.");
        return l;
    }

    private int likes(VList l, int value) {
        int n = 0;
        for (Player p : players.values()) {
            Integer v = p.likes.get(l.id);
            if (v != null && (value == 0 || v == value)) n++;
        }
        return n;
    }

    /** The app's Vocab object for a list, with this player's progress. */
    private Map<String, Object> vocab(VList l, Player p, Member m) {
        Map<Integer, List<Integer>> modes = new java.util.TreeMap<>();
        int quizzable = 0, lvl = 0, known = 0, learnt = 0;
        Map<String, Integer> progress = p == null ? Collections.emptyMap() : p.learnt.getOrDefault(l.id, Collections.emptyMap());
        for (Word w : l.words) {
            List<int[]> types = types(l, w);
            if (!types.isEmpty()) quizzable++;
            for (int[] t : types) {
                List<Integer> list = modes.computeIfAbsent(t[0], k -> new ArrayList<>());
                if (!list.contains(t[1])) list.add(t[1]);
            }
            Entry e = entry(l, w);
            if (e != null) {
                lvl += e.lvl;
                known++;
            }
            if (progress.getOrDefault(Data.norm(w.w1), 0) >= quiz.get("learntAfter").getAsInt()) learnt++;
        }
        List<Object> quizTypes = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> x : modes.entrySet()) {
            Collections.sort(x.getValue());
            quizTypes.add(J.o("quizMode", x.getKey(), "quizTypes", x.getValue()));
        }
        int percent = quizzable == 0 ? 0 : learnt * 100 / quizzable;
        boolean locked = l.locked && !Accounts.premium(m);
        Integer like = p == null ? null : p.likes.get(l.id);
        return J.o("listId", l.id, "listName", l.name, "listDes", l.des, "listLang", l.lang, "listLength", l.words.size(),
                "listType", l.type, "listCreated", l.created, "listUpdated", l.updated, "numLang", l.multi ? 2 : 1,
                "uid", l.uid, "uname", l.uname, "locked", locked, "quizLength", quizzable, "listRef", "", "seqNo", l.seq,
                "langOrigin", l.lang.split("-")[0], "level", known == 0 ? 1 : Math.round((float) lvl / known),
                "like", like == null ? 0 : like, "numLikes", likes(l, 1), "totLikes", likes(l, 0),
                "image", J.o("hasImage", l.pic != null, "url", Data.pictureUrl(base, l.pic)),
                "quizTypes", quizTypes, "quiz", J.o("percent", percent, "isCompleted", quizzable > 0 && learnt >= quizzable, "isLocked", locked));
    }

    /** Base URL of the request being answered (handlers run one at a time). */
    private String base = "http://127.0.0.1/";

    // ---------------------------------------------------------------- collections and sets

    private Object collections(Req r) {
        base = r.base;
        List<Object> items = new ArrayList<>();
        for (JsonElement el : data.lists.getAsJsonArray("collections")) items.add(group(el.getAsJsonObject(), "sets", null));
        return baseResponse(r, "items", items);
    }

    private Object sets(Req r) {
        base = r.base;
        JsonObject c = collection(r.vars[0]);
        Member m = accounts.member(r);
        List<Object> sets = new ArrayList<>();
        for (JsonElement el : c.getAsJsonArray("sets")) sets.add(group(el.getAsJsonObject(), "lists", setItems(el.getAsJsonObject(), r, m)));
        Map<String, Object> out = baseResponse(r, "collection", group(c, "sets", null));
        out.put("sets", sets);
        return out;
    }

    private JsonObject collection(String id) {
        for (JsonElement el : data.lists.getAsJsonArray("collections"))
            if (id.equals(J.s(el.getAsJsonObject(), "id"))) return el.getAsJsonObject();
        throw new Fail(404, "No such collection.");
    }

    private List<Object> setItems(JsonObject set, Req r, Member m) {
        List<Object> out = new ArrayList<>();
        for (String id : Data.strings(set.get("lists"))) if (lists.containsKey(id)) out.add(vocab(lists.get(id), player(r, false), m));
        return out;
    }

    private Map<String, Object> group(JsonObject o, String childKey, List<Object> items) {
        long t = lists.values().iterator().next().created;
        return J.o("id", J.s(o, "id"), "name", J.s(o, "name"), "des", J.s(o, "des"), "length", Data.arr(o, childKey).size(),
                "type", 1, "uid", 0, "ref", "", "locked", false, "createTime", t, "updateTime", t,
                "image", J.o("hasImage", true, "url", Data.pictureUrl(base, J.s(o, "pic"))), "items", items);
    }

    private Map<String, Object> baseResponse(Req r, Object... kv) {
        Member m = accounts.member(r);
        Player p = player(r, false);
        Map<String, Object> out = J.o("status", 200, "message", "", "tid", p == null ? null : p.key,
                "time", (int) Accounts.now(), "uid", m == null ? 0 : m.id);
        out.putAll(J.o(kv));
        return out;
    }

    // ---------------------------------------------------------------- token, export

    private Object token(Req r) {
        Player p = player(r, true);
        p.pushToken = r.h("fcmt");
        return baseResponse(r, "tid", p.key, "message", p.pushToken == null ? "No token given." : "Token saved.");
    }

    private Object export(Req r) {
        JsonObject b = r.json();
        String text = J.s(b, "text") == null ? "" : J.s(b, "text");
        boolean kok = "kok".equals(J.s(b, "lc")) || Data.isKonkani(text);
        Map<Entry, List<Object>> found = new LinkedHashMap<>();
        Matcher m = Pattern.compile("[\\p{L}\\p{M}]+").matcher(text);
        while (m.find()) {
            Entry e = data.find(m.group());
            if (e == null) e = data.findForm(m.group());
            if (e != null && Data.isKonkani(m.group()) == kok) found.computeIfAbsent(e, k -> new ArrayList<>()).add(J.o(m.group(), m.start()));
        }
        List<Object> words = new ArrayList<>();
        for (Map.Entry<Entry, List<Object>> x : found.entrySet())
            words.add(J.o("word", x.getKey().word(kok), "diff", x.getKey().lvl, "freq", x.getValue().size(), "ind", x.getValue()));
        return J.o("status", 200, "message", words.isEmpty() ? "No words found in the dictionary." : "", "time", System.currentTimeMillis(),
                "numWords", words.size(), "words", words);
    }

    // ---------------------------------------------------------------- list quiz

    private Player player(Req r, boolean create) {
        base = r.base;
        Member m = accounts.member(r);
        String key = m != null ? "m" + m.id : r.h("X-tid");
        Player p = key == null ? null : players.get(key);
        if (p == null && (create || m != null)) {
            p = new Player();
            p.key = m != null ? key : "g" + nextGuest++;
            players.put(p.key, p);
        }
        if (p != null && m != null) {
            p.uid = m.id;
            p.name = m.screenName;
        }
        if (p != null && p.day != Data.today()) {
            p.day = Data.today();
            p.questionsToday = p.secondsToday = p.extraQuestions = p.extraSeconds = p.rewardsToday = 0;
        }
        return p;
    }

    private Entry entry(VList l, Word w) {
        Entry e = data.find(w.w1);
        return e != null ? e : l.multi ? data.find(w.w2) : null;
    }

    /** The [mode, type] pairs a word supports (types: 1 antonym, 2 synonym, 3 listen, 4 picture, 5 definition, 6 meaning, 7 translation). */
    private List<int[]> types(VList l, Word w) {
        List<int[]> out = new ArrayList<>();
        Entry e = entry(l, w);
        boolean kok = Data.isKonkani(w.w1);
        String other = l.multi ? w.w2 : e == null ? null : e.word(!kok);
        if (other != null && !other.isEmpty()) {
            out.add(new int[]{1, 7});
            if (!Data.isKonkani(other)) out.add(new int[]{2, 7});
        }
        if (e == null) return out;
        if (!kok) {
            if (headword(e.ant) != null) out.add(new int[]{1, 1});
            if (!e.syn.isEmpty()) out.add(new int[]{1, 2});
            if (!e.def.isEmpty()) {
                out.add(new int[]{1, 5});
                out.add(new int[]{2, 5});
                out.add(new int[]{1, 6});
            }
            if (headword(e.ant) != null) out.add(new int[]{2, 1});
            if (!e.syn.isEmpty()) out.add(new int[]{2, 2});
            out.add(new int[]{2, 3});
            out.add(new int[]{3, 3});
        }
        out.add(new int[]{1, 3});
        if (e.pic != null) {
            out.add(new int[]{1, 4});
            if (!kok) out.add(new int[]{2, 4});
        }
        return out;
    }

    private String headword(List<String> words) {
        for (String w : words) if (data.find(w) != null) return w;
        return null;
    }

    private Object question(Req r) {
        Member m = accounts.member(r);
        Player p = player(r, true);
        VList l = visibleList(r.vars[0], m);
        Map<String, Object> out = J.o("time", (int) Accounts.now(), "url", "", "status", 200, "tid", p.key, "list", vocab(l, p, m));
        int limitQ = quiz.get("dailyQuestions").getAsInt() + p.extraQuestions;
        int limitS = quiz.get("sessionSeconds").getAsInt() + p.extraSeconds;
        boolean premium = Accounts.premium(m);
        int status = 0;
        String message = "";
        List<Word> candidates = new ArrayList<>();
        if (l.locked && !premium) {
            status = 1;
            message = "This list is for Premium members.";
        } else if (l.words.isEmpty()) {
            status = 2;
            message = "This list has no words to quiz yet.";
        } else if (!premium && p.questionsToday >= limitQ) {
            status = 4;
            message = "Today's question limit is reached.";
        } else if (!premium && p.secondsToday >= limitS) {
            status = 5;
            message = "Today's quiz time is over.";
        } else {
            Map<String, Integer> progress = p.learnt.getOrDefault(l.id, Collections.emptyMap());
            boolean any = false;
            for (Word w : l.words) {
                if (types(l, w).isEmpty()) continue;
                any = true;
                if (progress.getOrDefault(Data.norm(w.w1), 0) < quiz.get("learntAfter").getAsInt()) candidates.add(w);
            }
            if (!any) {
                status = 2;
                message = "No questions can be made from the words of this list.";
            } else if (candidates.isEmpty()) {
                status = 3;
                message = "You have learnt every word of this list!";
            }
        }
        Question q = null;
        if (status == 0) {
            q = make(l, candidates, r.qi("mode", 0), r.qi("type", 0));
            if (q == null) {
                status = 2;
                message = "No questions of this kind can be made from this list.";
            }
        }
        out.put("quizStatus", status);
        out.put("message", message);
        out.put("score", score(p, l, 0, 0, premium));
        if (q != null) {
            p.pending = q;
            out.put("ques", questionJson(q, r.base));
        }
        return out;
    }

    private Question make(VList l, List<Word> candidates, int mode, int type) {
        Collections.shuffle(candidates, data.random);
        for (Word w : candidates) {
            List<int[]> ok = new ArrayList<>();
            for (int[] t : types(l, w)) if ((mode == 0 || t[0] == mode) && (type == 0 || t[1] == type) && (mode != 0 || t[0] < 3)) ok.add(t);
            if (ok.isEmpty()) continue;
            int[] t = ok.get(data.random.nextInt(ok.size()));
            Question q = new Question();
            q.listId = l.id;
            q.mode = t[0];
            q.type = t[1];
            q.word = w.w1;
            q.entry = entry(l, w);
            q.id = w.id;
            Entry e = q.entry;
            switch (q.type) {
                case 1: q.answer = headword(e.ant); q.id2 = data.find(q.answer).id; break;
                case 2: q.answer = e.syn.get(0); break;
                case 5: q.answer = e.en; break;
                case 6: q.answer = e.def.get(0); break;
                case 7: q.answer = l.multi ? w.w2 : e.word(!Data.isKonkani(w.w1)); break;
                default: q.answer = w.w1; break; // 3 listen, 4 picture
            }
            q.answerKok = Data.isKonkani(q.answer);
            return q;
        }
        return null;
    }

    private Map<String, Object> questionJson(Question q, String base) {
        Entry e = q.entry;
        List<String> options = null;
        if (q.mode == 1) {
            options = new ArrayList<>();
            options.add(q.answer);
            List<Entry> pool = new ArrayList<>(data.entries);
            Collections.shuffle(pool, data.random);
            for (Entry o : pool) {
                if (options.size() == 4) break;
                if (e != null && (o == e || e.syn.contains(o.en) || e.ant.contains(o.en))) continue;
                if (q.type == 4 && o.pic == null) continue;
                String opt = q.type == 6 ? o.def.get(0) : q.type == 1 || q.type == 2 || q.type == 5 ? o.en : o.word(q.answerKok);
                if (!options.contains(opt) && (q.type != 7 || Data.isKonkani(opt) == q.answerKok)) options.add(opt);
            }
            Collections.shuffle(options, data.random);
        }
        String hint = null;
        if (q.mode != 1) {
            StringBuilder h = new StringBuilder();
            for (int i = 0; i < q.answer.length(); i++) {
                char c = q.answer.charAt(i);
                h.append(c == ' ' || i == 0 || i % 3 == 2 ? c : '_');
            }
            hint = h.toString();
        }
        boolean kok = Data.isKonkani(q.word);
        Map<String, Object> audio = e == null ? null : J.o("id", Data.audioId(e, kok, kok ? "" : "us"), "base", base + "speech/sayit.php", "v", "1");
        return J.o("id", q.id, "id2", q.id2, "direction", 0, "mode", q.mode, "type", q.type,
                "word", q.type == 5 ? "" : q.word, "def", q.type == 5 ? e.def.get(0) : "",
                "pos", e == null ? "" : e.pos, "hint", hint, "options", options, "hasId2", q.id2 != 0,
                "url", q.type == 4 ? Data.pictureUrl(base, e.pic) : "", "audio", audio, "hasAudio", audio != null,
                "hasExtra", e != null, "extra", extra(e));
    }

    private static Map<String, Object> extra(Entry e) {
        if (e == null) return null;
        return J.o("ipa", J.o("aval", true, "val", "/" + e.ipa + "/"), "tlitn", J.o("aval", true, "val", e.tl),
                "pron", J.o("aval", true, "val", e.en + " - " + e.kok));
    }

    private Object answer(Req r) {
        Member m = accounts.member(r);
        Player p = player(r, false);
        JsonObject b = r.json();
        Question q = p == null ? null : p.pending;
        if (q == null || !q.listId.equals(r.vars[0]) || q.id != J.l(b, "id", -1) || q.type != J.l(b, "type", -1))
            throw new Fail(409, "This question is not open any more.");
        boolean correct = Data.norm(J.s(b, "answer")).equals(Data.norm(q.answer));
        boolean first = q.tries++ == 0;
        int points = 0, bonus = 0, seconds = (int) Math.max(0, Math.min(120, J.l(b, "timeTaken", 0)));
        long[] st = p.stats.computeIfAbsent(q.listId, k -> new long[6]);
        if (first) {
            p.questionsToday++;
            p.secondsToday += seconds;
            st[0]++;
            st[3] += seconds;
            if (correct) {
                points = quiz.get("points").getAsInt();
                st[5]++;
                if (st[5] % quiz.get("streakEvery").getAsInt() == 0) bonus = quiz.get("streakBonus").getAsInt();
                st[1]++;
                st[2] += points + bonus;
                st[4] = Math.max(st[4], st[5]);
                p.learnt.computeIfAbsent(q.listId, k -> new HashMap<>()).merge(Data.norm(q.word), 1, Integer::sum);
                if (p.uid != 0) {
                    ScoreEvent ev = new ScoreEvent();
                    ev.uid = p.uid;
                    ev.listId = q.listId;
                    ev.points = points + bonus;
                    ev.time = System.currentTimeMillis();
                    scores.add(ev);
                }
            } else st[5] = 0;
        }
        if (correct || q.tries >= quiz.get("tries").getAsInt()) p.pending = null;
        Entry e = data.find(q.answer);
        Map<String, Object> audio = e == null ? J.o("aval", false)
                : J.o("aval", true, "val", J.o("id", Data.audioId(e, q.answerKok, q.answerKok ? "" : "us"), "base", r.base + "speech/sayit.php", "v", "1"));
        Map<String, Object> result = J.o("isCorrect", correct, "ans", q.answer, "hasExtra", e != null, "extra", extra(e),
                "audio", audio, "tts", DictionaryApi.list(q.answer));
        return J.o("result", result, "score", score(p, lists.get(q.listId), points, bonus, Accounts.premium(m)),
                "status", 200, "message", correct ? "Correct!" : "Wrong answer.", "tid", p.key, "time", (int) Accounts.now(), "uid", p.uid);
    }

    private Map<String, Object> score(Player p, VList l, int points, int bonus, boolean premium) {
        long[] st = p.stats.getOrDefault(l == null ? "" : l.id, new long[6]);
        int every = quiz.get("streakEvery").getAsInt();
        int quesLeft = premium ? 999 : Math.max(0, quiz.get("dailyQuestions").getAsInt() + p.extraQuestions - p.questionsToday);
        int timeLeft = premium ? 3600 : Math.max(0, quiz.get("sessionSeconds").getAsInt() + p.extraSeconds - p.secondsToday);
        return J.o("totalScore", st[2], "quesLeft", quesLeft, "timeLeft", timeLeft, "streak", st[5] % every, "nextStreak", every,
                "points", points, "bonus", bonus, "timeReset", Data.secondsToMidnight());
    }

    private Object reward(Req r) {
        Player p = player(r, false);
        if (p == null) throw new Fail(400, "No quiz session.");
        if (p.rewardsToday >= 3) throw new Fail(429, "No more extra time today.");
        p.rewardsToday++;
        p.extraQuestions += quiz.get("rewardQuestions").getAsInt();
        p.extraSeconds += quiz.get("rewardSeconds").getAsInt();
        return baseResponse(r, "message", "Extra questions and time added.");
    }

    private Object like(Req r) {
        Player p = player(r, true);
        visibleList(r.vars[0], accounts.member(r));
        p.likes.put(r.vars[0], J.b(r.json(), "like") ? 1 : -1);
        return baseResponse(r, "tid", p.key, "message", "Thanks for rating this list.");
    }

    private Object report(Req r) {
        String url = J.s(r.json(), "url");
        if (url == null) throw new Fail(400, "No picture given.");
        reports.add(J.o("url", url, "time", System.currentTimeMillis()));
        return J.o("status", 200, "message", "Thank you. The picture has been reported for review.");
    }

    // ---------------------------------------------------------------- summary, leaderboard

    private Object summary(Req r, String listId) {
        long uid;
        try {
            uid = Long.parseLong(r.vars[r.vars.length - 1]);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad user id.");
        }
        Member me = accounts.member(r);
        if (me == null) throw new Fail(401, "Please log in to see a summary.");
        if (me.id != uid) throw new Fail(403, "You can see only your own summary.");
        Player p = players.get("m" + uid);
        long[] sum = new long[5];
        long learnt = 0, length = 0;
        for (VList l : lists.values()) {
            if (listId != null && !listId.equals(l.id)) continue;
            long[] st = p == null ? null : p.stats.get(l.id);
            if (st == null && listId == null) continue;
            length += l.words.size();
            if (st == null) continue;
            for (int i = 0; i < 4; i++) sum[i] += st[i];
            sum[4] = Math.max(sum[4], st[4]);
            for (int c : p.learnt.getOrDefault(l.id, Collections.emptyMap()).values()) if (c >= quiz.get("learntAfter").getAsInt()) learnt++;
        }
        if (listId != null && !lists.containsKey(listId)) throw new Fail(404, "No such list.");
        return J.o("status", 200, "message", "", "summary", J.o("uid", uid, "totalQues", sum[0], "totalCorrect", sum[1], "totalScore", sum[2],
                "totalTime", sum[3], "longestStreak", sum[4], "wordsLearnt", learnt, "length", length));
    }

    private Object leaderboard(Req r, String listId, String date) {
        String pattern = date.length() == 2 ? "yy" : date.length() == 4 ? "yyMM" : date.length() == 6 ? "yyMMdd" : null;
        if (pattern == null || !date.matches("\\d+")) throw new Fail(400, "The date must be YY, YYMM or YYMMDD.");
        if (listId != null && !lists.containsKey(listId)) throw new Fail(404, "No such list.");
        Map<Long, Long> totals = new HashMap<>();
        for (ScoreEvent ev : scores)
            if ((listId == null || listId.equals(ev.listId)) && Data.format(pattern, ev.time).equals(date)) totals.merge(ev.uid, (long) ev.points, Long::sum);
        List<Long> ranked = new ArrayList<>(totals.keySet());
        ranked.sort(Comparator.comparingLong((Long u) -> -totals.get(u)).thenComparingLong(u -> u));
        int per = 10, page = Math.max(1, r.qi("p", 1));
        Member me = accounts.member(r);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(ranked.size(), page * per); i++)
            rows.add(rank(i + 1, ranked.get(i), totals, me != null && me.id == ranked.get(i)));
        Object near = me == null ? null : ranked.contains(me.id) ? rank(ranked.indexOf(me.id) + 1, me.id, totals, true)
                : J.o("rank", 0, "score", 0, "screenName", me.screenName, "uid", me.id, "isUser", true);
        String[] around = around(date, pattern);
        return J.o("status", 200, "message", ranked.isEmpty() ? "No scores yet for this period." : "", "time", (int) Accounts.now(),
                "lb", J.o("curDate", date, "prevDate", around[0], "nextDate", around[1], "lbList", rows, "numPages", (ranked.size() + per - 1) / per),
                "nearUser", near);
    }

    private Map<String, Object> rank(int rank, long uid, Map<Long, Long> totals, boolean isUser) {
        Member m = accounts.byId(uid);
        return J.o("rank", rank, "score", totals.get(uid), "screenName", m == null ? "" : m.screenName, "uid", uid, "isUser", isUser);
    }

    private static String[] around(String date, String pattern) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            int field = pattern.length() == 2 ? java.util.Calendar.YEAR : pattern.length() == 4 ? java.util.Calendar.MONTH : java.util.Calendar.DATE;
            c.setTime(f.parse(date));
            c.add(field, -1);
            String prev = f.format(c.getTime());
            c.add(field, 2);
            return new String[]{prev, f.format(c.getTime())};
        } catch (java.text.ParseException e) {
            return new String[]{"", ""};
        }
    }
}
