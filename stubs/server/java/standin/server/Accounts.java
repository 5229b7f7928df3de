// Stand-in for the app's own server: members, sign-in sessions and tokens (api/v1/*), the mail
// outbox that replaces real mail, and the product list. Everything is kept in memory.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.J;
import standin.server.StandInServer.Req;
import standin.server.StandInServer.Resp;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {
    static final long JWT_SECONDS = 3600, REFRESH_SECONDS = 30L * 86400;

    static final class Member {
        long id, premiumUntil;
        String email, screenName, salt, passHash, confirmCode, resetCode, googleSub;
        boolean confirmed;
        int gid;
    }

    static final class Session {
        String id, refresh;
        long memberId, refreshExp;
        int paid;
    }

    private static final class Token {
        long memberId, exp;
        String sessionId;
    }

    private final Data data;
    private final SecureRandom rnd = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<Long, Member> members = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private long nextId = 1001;

    Accounts(Data data) {
        this.data = data;
        rnd.nextBytes(key);
    }

    void register(StandInServer s) {
        s.on("POST", "api/v1/member", this::registerMember);
        s.on("POST", "api/v1/activate_member", this::activate);
        s.on("POST", "api/v1/authenticate", this::authenticate);
        s.on("POST", "api/v1/reset_password", this::resetPassword);
        s.on("POST", "api/v1/sso_member", this::sso);
        s.on("GET", "api/v1/products", r -> J.o("success", "true", "message", "", "product_list", data.shop.get("products")));
        s.on("POST", "api/v1/validate_subscription", this::validateSubscription);
        s.on("POST", "api/v1/purchases", this::purchase);
        // Paths the app never calls: the mail outbox and the links that the mails carry.
        s.on("GET", "standin/mail", r -> mails(r.q("to")));
        s.on("GET", "standin/confirm", this::confirmLink);
        s.on("GET", "standin/reset", this::resetLink);
        s.on("POST", "standin/reset", this::resetLink);
    }

    // ---------------------------------------------------------------- look-ups used by other areas

    /** The member behind the request's "Authorization: Bearer <jwt>" header, or null. */
    Member member(Req r) {
        String auth = r.h("Authorization");
        if (auth == null) return null;
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        Token t = tokens.get(auth);
        if (t == null) return null;
        if (t.exp < now()) {
            tokens.remove(auth);
            return null;
        }
        return members.get(t.memberId);
    }

    /** As {@link #member(Req)}, but answers 401 when nobody is signed in. */
    Member need(Req r) {
        Member m = member(r);
        if (m == null) throw new Fail(401, "Please log in to continue.");
        return m;
    }

    Member byId(long id) {
        return members.get(id);
    }

    static boolean premium(Member m) {
        return m != null && m.premiumUntil > System.currentTimeMillis();
    }

    boolean confirm(String email) {
        Member m = byEmail(email);
        if (m == null) return false;
        m.confirmed = true;
        m.confirmCode = null;
        return true;
    }

    private Member byEmail(String email) {
        String e = Data.norm(email);
        for (Member m : members.values()) if (m.email.equals(e)) return m;
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private Object registerMember(Req r) {
        JsonObject b = r.json();
        String email = Data.norm(J.s(b, "email") != null ? J.s(b, "email") : J.s(b, "username"));
        String password = J.s(b, "password");
        String screen = J.s(b, "screen_name");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email address.");
        if (password == null || password.length() < 6) throw new Fail(400, "The password must have at least 6 characters.");
        if (byEmail(email) != null) throw new Fail(409, "An account with this email already exists.");
        Member m = newMember(email, screen);
        setPassword(m, password);
        m.confirmCode = hex(16);
        mail(email, "Activate your account", "Open this link to activate your account:", r.base + "standin/confirm?code=" + m.confirmCode);
        return J.o("success", true, "message", "Registration successful. An activation link has been sent to " + email + ".",
                "member_id", m.id, "username", m.email, "screen_name", m.screenName);
    }

    private Object activate(Req r) {
        Member m = memberForMail(r);
        if (m.confirmed) return J.o("success", false, "message", "This account is already active. Please log in.");
        m.confirmCode = hex(16);
        mail(m.email, "Activate your account", "Open this link to activate your account:", r.base + "standin/confirm?code=" + m.confirmCode);
        return J.o("success", true, "message", "An activation link has been sent to " + m.email + ".");
    }

    private Object resetPassword(Req r) {
        Member m = memberForMail(r);
        m.resetCode = hex(16);
        mail(m.email, "Reset your password", "Open this link and add &password=NEW to set a new password:",
                r.base + "standin/reset?code=" + m.resetCode);
        return J.o("success", true, "message", "A password reset link has been sent to " + m.email + ".");
    }

    private Member memberForMail(Req r) {
        JsonObject b = r.json();
        String email = J.s(b, "email") != null ? J.s(b, "email") : J.s(b, "username");
        Member m = byEmail(email);
        if (m == null) throw new Fail(404, "No account is registered with " + Data.norm(email) + ".");
        return m;
    }

    private Object authenticate(Req r) {
        JsonObject b = r.json();
        String user = J.s(b, "username"), password = J.s(b, "password");
        String refresh = J.s(b, "jwtr"), sessionId = J.s(b, "session_id");
        Session s;
        if (user != null) {
            Member m = byEmail(user);
            if (m == null || m.passHash == null || password == null || !m.passHash.equals(hash(m.salt, password)))
                throw new Fail(401, "Invalid email or password.");
            if (!m.confirmed) throw new Fail(403, "Email not confirmed");
            s = newSession(m);
        } else if (refresh != null) {
            s = null;
            for (Session x : sessions.values()) if (refresh.equals(x.refresh)) s = x;
            if (s == null || s.refreshExp < now() || (sessionId != null && !sessionId.equals(s.id)))
                throw new Fail(401, "Your session has expired. Please log in again.");
            s.refreshExp = now() + REFRESH_SECONDS;
        } else if (sessionId != null) {
            s = sessions.get(sessionId);
            if (s == null || s.refreshExp < now()) throw new Fail(401, "Your session has expired. Please log in again.");
        } else {
            throw new Fail(400, "Email and password, or a session, are needed.");
        }
        s.paid = (int) J.l(b, "paid", s.paid);
        return signedIn(s, "Logged in successfully.", 0, 0);
    }

    /**
     * Google sign-in: reads the id token's claims (email, name, sub, exp). Google's signing keys
     * cannot be fetched here, so the signature is not checked.
     */
    private Object sso(Req r) {
        JsonObject b = r.json();
        if (!"google".equalsIgnoreCase(String.valueOf(J.s(b, "provider")))) throw new Fail(400, "Only Google sign-in is supported.");
        JsonObject claims;
        try {
            String[] parts = J.s(b, "idToken").split("\\.");
            claims = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(401, "The Google id token could not be read.");
        }
        String email = J.s(claims, "email"), sub = J.s(claims, "sub");
        if (email == null) throw new Fail(401, "The Google id token carries no email.");
        if (J.l(claims, "exp", Long.MAX_VALUE) < now()) throw new Fail(401, "The Google id token has expired.");
        if (claims.has("email_verified") && !J.b(claims, "email_verified")) throw new Fail(403, "The Google account's email is not verified.");
        Member m = null;
        for (Member x : members.values()) if (sub != null && sub.equals(x.googleSub)) m = x;
        int prior = 1, associated = 0;
        if (m == null) {
            m = byEmail(email);
            if (m == null) {
                prior = 0;
                m = newMember(email, J.s(claims, "name"));
            } else {
                associated = 1;
            }
            m.googleSub = sub;
        }
        m.confirmed = true;
        return signedIn(newSession(m), "Signed in with Google.", prior, associated);
    }

    /**
     * Checks a purchase token against Google Play's records of this app's products. This stand-in's Play (the
     * billing stand-in) sells nothing, so it holds no token: a well-formed request for a known product is answered
     * as not found, unpaid.
     */
    private Object validateSubscription(Req r) {
        JsonObject b = r.json();
        String product = J.s(b, "productId"), token = J.s(b, "purchaseToken");
        boolean known = false;
        for (JsonElement p : data.shop.getAsJsonArray("products")) {
            known |= J.s(p.getAsJsonObject(), "product_id").equals(product);
        }
        if (!known) throw new Fail(404, "Unknown product: " + product);
        if (token == null || token.isEmpty()) throw new Fail(400, "No purchase token given.");
        return J.o("success", false, "expiryTimeMillis", 0, "paymentState", 0, "autoRenewing", false,
                "message", "Google Play holds no purchase of " + product + " with this token.");
    }

    private Object purchase(Req r) {
        JsonObject b = r.json();
        Member m = member(r);
        if (m == null) m = byId(J.l(b, "member_id", 0));
        if (m == null) throw new Fail(401, "Please log in to record a purchase.");
        b.addProperty("recorded_for", m.id);
        purchases.add(b);
        return J.o("success", "true", "message", "Purchase recorded. Premium starts once the subscription is validated.");
    }

    // ---------------------------------------------------------------- mail links (never called by the app)

    private Object mails(String to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : outbox) if (to == null || m.get("to").equals(Data.norm(to))) out.add(m);
        return out;
    }

    private Object confirmLink(Req r) {
        for (Member m : members.values()) {
            if (r.q("code") != null && r.q("code").equals(m.confirmCode)) {
                confirm(m.email);
                return Resp.text(200, "Your account " + m.email + " is now active. You can log in.");
            }
        }
        return Resp.text(404, "This activation link is not valid.");
    }

    private Object resetLink(Req r) {
        String pw = r.q("password");
        for (Member m : members.values()) {
            if (r.q("code") != null && r.q("code").equals(m.resetCode)) {
                if (pw == null || pw.length() < 6) return Resp.text(400, "Add &password=NEW (at least 6 characters) to the link.");
                setPassword(m, pw);
                m.resetCode = null;
                m.confirmed = true;
                return Resp.text(200, "The password of " + m.email + " has been changed.");
            }
        }
        return Resp.text(404, "This reset link is not valid.");
    }

    // ---------------------------------------------------------------- helpers

    private Member newMember(String email, String screen) {
        Member m = new Member();
        m.id = nextId++;
        m.email = Data.norm(email);
        m.screenName = screen == null || screen.trim().isEmpty() ? m.email.substring(0, m.email.indexOf('@')) : screen.trim();
        m.gid = data.shop.get("defaultGroup").getAsInt();
        members.put(m.id, m);
        return m;
    }

    private void setPassword(Member m, String password) {
        m.salt = hex(8);
        m.passHash = hash(m.salt, password);
    }

    private Session newSession(Member m) {
        Session s = new Session();
        s.id = hex(16);
        s.memberId = m.id;
        s.refresh = hex(24);
        s.refreshExp = now() + REFRESH_SECONDS;
        sessions.put(s.id, s);
        return s;
    }

    private Map<String, Object> signedIn(Session s, String message, int prior, int associated) {
        Member m = members.get(s.memberId);
        long exp = now() + JWT_SECONDS;
        String jwt = jwt(m, s, exp);
        Token t = new Token();
        t.memberId = m.id;
        t.exp = exp;
        t.sessionId = s.id;
        tokens.put(jwt, t);
        return J.o("success", true, "message", message, "jwt", jwt, "jwtr", s.refresh, "exp", exp, "rt", 1,
                "gid", m.gid, "member_id", m.id, "session_id", s.id, "screen_name", m.screenName, "username", m.email,
                "expiry", m.premiumUntil, "prior_member", prior, "prior_match", prior, "associated_member", associated);
    }

    /** A signed JWT (HS256, key made at start) whose claims name the member and session. */
    private String jwt(Member m, Session s, long exp) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = enc.encodeToString(StandInServer.GSON.toJson(J.o("sub", String.valueOf(m.id), "sid", s.id, "gid", m.gid,
                "iat", now(), "exp", exp, "jti", hex(6))).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return head + "." + body + "." + enc.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void mail(String to, String subject, String text, String link) {
        outbox.add(J.o("to", Data.norm(to), "subject", subject, "body", text + " " + link, "link", link, "time", now()));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format(Locale.ROOT, "%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
