// Stand-in for the app's own server: the forum (forums, topics and posts, stored in memory) and
// the pronunciation contributions (words to record, uploaded recordings, reviews and votes).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Accounts.Member;
import standin.server.Data.Entry;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.J;
import standin.server.StandInServer.Part;
import standin.server.StandInServer.Req;
import standin.server.StandInServer.Resp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ForumAudioApi {
    /** Text ids: a Konkani word has its entry id, an English word its entry id plus this. */
    static final long ENGLISH_TEXT = 100_000;
    static final int UP = 8, DOWN = 9, SKIP = 6, APPROVE_AT = 2;

    private static final class Topic {
        long id, date, authorId;
        int forumId, boardId, views;
        String title, body, screenName, notify;
        final List<Map<String, Object>> posts = new ArrayList<>();
    }

    static final class Recording {
        String id, type, ext, text;
        long textId, memberId, time;
        byte[] data;
        final Map<Long, Integer> votes = new HashMap<>();

        int count(int vote) {
            int n = 0;
            for (int v : votes.values()) if (v == vote) n++;
            return n;
        }

        String status() {
            return count(UP) >= APPROVE_AT ? "approved" : count(DOWN) >= APPROVE_AT ? "rejected" : "pending";
        }
    }

    private final Data data;
    private final Accounts accounts;
    private final List<JsonObject> forums = new ArrayList<>();
    private final Map<Long, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Recording> recordings = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> skippedWords = new HashMap<>(), skippedReviews = new HashMap<>();
    private long nextTopic = 1, nextPost = 1, nextRecording = 1;

    ForumAudioApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
        for (JsonElement el : data.forum.getAsJsonArray("forums")) forums.add(el.getAsJsonObject());
        long now = Accounts.now();
        for (JsonElement el : data.forum.getAsJsonArray("topics")) {
            JsonObject o = el.getAsJsonObject();
            Topic t = newTopic((int) J.l(o, "forum_id", 0), J.s(o, "title"), J.s(o, "body"), 0, J.s(o, "screen_name"),
                    now - J.l(o, "days_ago", 0) * 86400);
            long at = t.date;
            for (String p : Data.strings(o.get("posts"))) addPost(t, 0, J.s(o, "screen_name"), p, at += 3600);
        }
    }

    void register(StandInServer s) {
        s.on("GET", "forums", this::forumsByName);
        s.on("GET", "forums/topics", this::searchTopics);
        s.on("POST", "forums/topics", this::createTopic);
        s.on("GET", "forums/topics/{id}/posts", this::topicPosts);
        s.on("POST", "forums/posts", this::createPost);
        s.on("GET", "forums/{id}/topics", this::topicPage);

        s.on("GET", "audio/review/fetch", this::reviewFetch);
        s.on("GET", "audio/fetch", this::wordsToRecord);
        s.on("GET", "audio/status", this::status);
        s.on("PUT", "audio/skip", this::skip);
        s.on("POST", "audio", this::upload);
        s.on("PUT", "audio/{id}", this::vote);
        s.on("GET", "standin/recordings/{dir}/{file}", this::recordingFile);
    }

    // ---------------------------------------------------------------- forum

    private JsonObject forum(String id) {
        for (JsonObject f : forums) if (String.valueOf(J.l(f, "forum_id", -1)).equals(id)) return f;
        throw new Fail(404, "Forum not found.");
    }

    private Map<String, Object> forumJson(JsonObject f) {
        int id = (int) J.l(f, "forum_id", 0), count = 0;
        Topic last = null;
        for (Topic t : topics.values()) {
            if (t.forumId != id) continue;
            count++;
            if (last == null || lastDate(t) >= lastDate(last)) last = t;
        }
        return J.o("forum_id", id, "board_id", J.l(f, "board_id", 0), "forum_name", J.s(f, "forum_name"), "forum_is_cat", J.s(f, "forum_is_cat"),
                "forum_last_post_title", last == null ? "" : last.title, "forum_total_topics", count,
                "forum_last_post_date", last == null ? 0 : lastDate(last));
    }

    private static long lastDate(Topic t) {
        return t.posts.isEmpty() ? t.date : (Long) t.posts.get(t.posts.size() - 1).get("post_date");
    }

    private Object forumsByName(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject f : forums)
            if (r.q("forum_name") == null || r.q("forum_name").equalsIgnoreCase(J.s(f, "forum_name"))) out.add(forumJson(f));
        return out;
    }

    private Map<String, Object> topicJson(Topic t) {
        return J.o("topic_id", t.id, "forum_id", t.forumId, "board_id", t.boardId, "author_id", t.authorId, "title", t.title, "body", t.body,
                "topic_date", t.date, "screen_name", t.screenName, "thread_total", t.posts.size(), "thread_views", t.views, "notify", t.notify);
    }

    private Topic topic(String id) {
        Topic t = null;
        try {
            t = topics.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // not a topic id
        }
        if (t == null) throw new Fail(404, "Topic not found.");
        return t;
    }

    private List<Object> topicList(List<Topic> list) {
        list.sort(Comparator.comparingLong((Topic t) -> -t.date).thenComparingLong(t -> -t.id));
        List<Object> out = new ArrayList<>();
        for (Topic t : list) out.add(topicJson(t));
        return out;
    }

    private Object topicPage(Req r) {
        int forumId = (int) J.l(forum(r.vars[0]), "forum_id", 0);
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) if (t.forumId == forumId) list.add(t);
        List<Object> all = topicList(list);
        int size = Math.max(1, r.qi("pagesize", 15)), from = (Math.max(1, r.qi("pagenumber", 1)) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(all.size(), from), Math.min(all.size(), from + size)));
    }

    /** Search by text (body=) or the topics of one author (author_id=), within one forum. */
    private Object searchTopics(Req r) {
        int forumId = r.qi("forum_id", -1);
        String text = r.q("body") == null ? null : Data.norm(r.q("body"));
        String author = r.q("author_id");
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (forumId >= 0 && t.forumId != forumId) continue;
            if (author != null && !author.equals(String.valueOf(t.authorId))) continue;
            if (text != null) {
                boolean hit = Data.norm(t.title).contains(text) || Data.norm(t.body).contains(text);
                for (Map<String, Object> p : t.posts) hit |= Data.norm((String) p.get("body")).contains(text);
                if (!hit) continue;
            }
            list.add(t);
        }
        return topicList(list);
    }

    private Object topicPosts(Req r) {
        Topic t = topic(r.vars[0]);
        t.views++;
        return t.posts;
    }

    private Object createTopic(Req r) {
        Member m = accounts.need(r);
        JsonObject b = r.json();
        String title = J.s(b, "title"), body = J.s(b, "body");
        if (title == null || title.trim().isEmpty() || body == null || body.trim().isEmpty()) throw new Fail(400, "The title and the text must not be empty.");
        if (body.length() > 6000) throw new Fail(400, "The text is longer than 6000 characters.");
        JsonObject f = forum(String.valueOf(J.l(b, "forum_id", -1)));
        if ("y".equalsIgnoreCase(J.s(f, "forum_is_cat"))) throw new Fail(400, "Topics cannot be posted in a category.");
        Topic t = newTopic((int) J.l(f, "forum_id", 0), title.trim(), body.trim(), m.id, m.screenName, seconds(J.l(b, "topic_date", 0)));
        t.notify = J.s(b, "notify");
        return J.o("success", true, "message", "Topic created.", "topic_id", t.id);
    }

    private Object createPost(Req r) {
        Member m = accounts.need(r);
        JsonObject b = r.json();
        Topic t = topic(String.valueOf(J.l(b, "topic_id", -1)));
        String body = J.s(b, "body");
        if (body == null || body.trim().isEmpty()) throw new Fail(400, "The reply must not be empty.");
        Map<String, Object> p = addPost(t, m.id, m.screenName, body.trim(), seconds(J.l(b, "post_date", 0)));
        return J.o("success", true, "message", "Reply added.", "post_id", p.get("post_id"));
    }

    private Topic newTopic(int forumId, String title, String body, long authorId, String screen, long date) {
        Topic t = new Topic();
        t.id = nextTopic++;
        t.forumId = forumId;
        t.boardId = (int) J.l(forum(String.valueOf(forumId)), "board_id", 0);
        t.title = title;
        t.body = body;
        t.authorId = authorId;
        t.screenName = screen;
        t.date = date;
        topics.put(t.id, t);
        return t;
    }

    private Map<String, Object> addPost(Topic t, long authorId, String screen, String body, long date) {
        Map<String, Object> p = J.o("post_id", nextPost++, "topic_id", t.id, "author_id", authorId, "body", body, "board_id", t.boardId,
                "forum_id", t.forumId, "post_date", date, "screen_name", screen);
        t.posts.add(p);
        return p;
    }

    /** Dates are kept as the app sends them, in seconds; 0 means now. */
    private static long seconds(long t) {
        return t <= 0 ? Accounts.now() : t;
    }

    // ---------------------------------------------------------------- pronunciation recordings

    private static boolean kok(Req r) {
        return !"en".equals(r.q("lc"));
    }

    private String text(long textId) {
        Entry e = data.byId(textId % ENGLISH_TEXT);
        return e == null ? null : e.word(textId < ENGLISH_TEXT);
    }

    /** Words of the data set that the member has neither recorded nor skipped. */
    private Object wordsToRecord(Req r) {
        Member m = contributor(r);
        int limit = Math.max(1, Math.min(50, r.qi("limit", 10)));
        Set<Long> done = new HashSet<>(skippedWords.getOrDefault(m.id, new HashSet<>()));
        for (Recording rec : recordings.values()) if (rec.memberId == m.id) done.add(rec.textId);
        List<Object> files = new ArrayList<>();
        for (Entry e : data.entries) {
            long id = e.id + (kok(r) ? 0 : ENGLISH_TEXT);
            if (!done.contains(id) && files.size() < limit) files.add(J.o("text", e.word(kok(r)), "textID", id));
        }
        return J.o("files", files);
    }

    private Object upload(Req r) {
        Member m = contributor(r);
        Part file = null;
        for (Part p : r.parts.values()) if (p.filename != null || (file == null && !"tid".equals(p.name))) file = p;
        long textId;
        try {
            textId = Long.parseLong(r.q("tid"));
        } catch (Exception e) {
            throw new Fail(400, "The word's tid is missing.");
        }
        if (text(textId) == null) throw new Fail(404, "No such word to record.");
        if (file == null || file.data.length == 0) throw new Fail(400, "No recording was sent.");
        if (file.data.length > 2_000_000) throw new Fail(413, "The recording is too long.");
        Recording rec = new Recording();
        rec.id = "a" + nextRecording++;
        rec.textId = textId;
        rec.text = text(textId);
        rec.memberId = m.id;
        rec.time = Accounts.now();
        rec.data = file.data;
        String name = file.filename == null ? "" : file.filename;
        rec.ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "mp3";
        rec.type = file.type != null && !file.type.startsWith("application/octet") ? file.type : "audio/" + ("mp3".equals(rec.ext) ? "mpeg" : rec.ext);
        recordings.put(rec.id, rec);
        return J.o("audioID", rec.id, "message", "Thank you! Your recording of \"" + rec.text + "\" is waiting for review.");
    }

    /** Other members' recordings that this member has not voted on or skipped yet. */
    private Object reviewFetch(Req r) {
        Member m = accounts.need(r);
        int limit = Math.max(1, Math.min(50, r.qi("limit", 10)));
        List<Recording> out = new ArrayList<>();
        for (Recording rec : recordings.values()) {
            if (rec.memberId == m.id || rec.votes.containsKey(m.id) || !"pending".equals(rec.status())) continue;
            if (skippedReviews.getOrDefault(m.id, new HashSet<>()).contains(rec.textId)) continue;
            if ((rec.textId < ENGLISH_TEXT) != kok(r) || out.size() >= limit) continue;
            out.add(rec);
        }
        return review(r, out);
    }

    private Map<String, Object> review(Req r, List<Recording> list) {
        List<Object> files = new ArrayList<>();
        for (Recording rec : list) files.add(J.o("audioID", rec.id, "dirname", String.valueOf(rec.textId), "fileName", rec.id + "." + rec.ext, "text", rec.text,
                "textID", rec.textId, "upvotes", rec.count(UP), "downvotes", rec.count(DOWN), "status", rec.status()));
        return J.o("baseurl", r.base + "standin/recordings/", "files", files);
    }

    private Object vote(Req r) {
        Member m = accounts.need(r);
        Recording rec = recordings.get(r.vars[0]);
        if (rec == null) throw new Fail(404, "No such recording.");
        if (rec.memberId == m.id) throw new Fail(403, "You cannot review your own recording.");
        JsonObject b = r.json();
        int sts = (int) J.l(b, "sts", J.l(b, "status", 0));
        if (sts != UP && sts != DOWN) throw new Fail(400, "sts must be 8 (up) or 9 (down).");
        rec.votes.put(m.id, sts);
        return J.o("success", true, "message", "Vote saved.", "audioID", rec.id, "upvotes", rec.count(UP), "downvotes", rec.count(DOWN), "status", rec.status());
    }

    /** Skipping a word: a review skip if the member had another's recording of it pending, else a recording skip. */
    private Object skip(Req r) {
        Member m = accounts.need(r);
        JsonObject b = r.json();
        long textId = J.l(b, "tid", -1);
        if (text(textId) == null) throw new Fail(404, "No such word.");
        boolean review = false;
        for (Recording rec : recordings.values())
            review |= rec.textId == textId && rec.memberId != m.id && !rec.votes.containsKey(m.id) && "pending".equals(rec.status());
        (review ? skippedReviews : skippedWords).computeIfAbsent(m.id, k -> new HashSet<>()).add(textId);
        return J.o("success", true, "message", "Skipped.", "tid", textId, "sts", J.l(b, "sts", SKIP));
    }

    private Object status(Req r) {
        Member m = accounts.need(r);
        int recorded = 0, approved = 0, pending = 0, rejected = 0, up = 0, down = 0;
        int rApproved = 0, rPending = 0, rRejected = 0, rUp = 0, rDown = 0;
        for (Recording rec : recordings.values()) {
            String st = rec.status();
            if (rec.memberId == m.id) {
                recorded++;
                approved += st.equals("approved") ? 1 : 0;
                pending += st.equals("pending") ? 1 : 0;
                rejected += st.equals("rejected") ? 1 : 0;
                up += rec.count(UP);
                down += rec.count(DOWN);
            } else if (rec.votes.containsKey(m.id)) {
                rApproved += st.equals("approved") ? 1 : 0;
                rPending += st.equals("pending") ? 1 : 0;
                rRejected += st.equals("rejected") ? 1 : 0;
                rUp += rec.votes.get(m.id) == UP ? 1 : 0;
                rDown += rec.votes.get(m.id) == DOWN ? 1 : 0;
            }
        }
        return J.o("contributions", J.o("recorded", recorded, "skipped", skippedWords.getOrDefault(m.id, new HashSet<>()).size(), "approved", approved,
                        "pending", pending, "rejected", rejected, "upvotes", up, "downvotes", down),
                "reviews", J.o("skipped", skippedReviews.getOrDefault(m.id, new HashSet<>()).size(), "approved", rApproved, "pending", rPending,
                        "rejected", rRejected, "upvotes", rUp, "downvotes", rDown));
    }

    private Object recordingFile(Req r) {
        String file = r.vars[1];
        Recording rec = recordings.get(file.contains(".") ? file.substring(0, file.indexOf('.')) : file);
        if (rec == null || !String.valueOf(rec.textId).equals(r.vars[0])) throw new Fail(404, "No such recording.");
        return new Resp(200, rec.type, rec.data);
    }

    /** The recording to play for a word: the best-voted approved one, or null. */
    Recording playable(long textId) {
        Recording best = null;
        for (Recording rec : recordings.values())
            if (rec.textId == textId && "approved".equals(rec.status())
                    && (best == null || rec.count(UP) - rec.count(DOWN) > best.count(UP) - best.count(DOWN))) best = rec;
        return best;
    }

    private Member contributor(Req r) {
        Member m = accounts.need(r);
        if (m.gid != 7) throw new Fail(403, "Recording is open to contributors only.");
        return m;
    }
}
