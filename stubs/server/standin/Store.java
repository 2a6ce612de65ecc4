/*
 * State of the stand-in for the app's backend: users and sessions, game accounts, posts, votes and favourites,
 * kept in memory and seeded from stubs/server/seed.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    static class User {
        String uid, username, password, email, gender, isvip;
        /** the picture id of the avatar, 0 for none */
        int avatar;
        boolean banned;
        /** the newest comment id when the user last opened 参与的评论 (user_comment_forum, page 1) */
        int commentsSeen;
    }

    static class GameAccount {
        String id, uid, gameroom, gamenick;
        boolean main;
    }

    static class Post {
        int id, cid;
        String uid, content, datetime;
        boolean good;
        final List<Integer> pictures = new ArrayList<>();
    }

    /** A comment on a post or on a news item or video. */
    static class Comment {
        int id, target, replyid;
        String uid, content, datetime;
    }

    static class Message {
        int id;
        String from, to, content, date;
        boolean read;
        final Set<String> hiddenFor = new HashSet<>();
    }

    /** the seeded catalogue: videos with their segments, the data pack */
    JsonObject catalogue;
    final List<Map<String, Object>> servers = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<GameAccount> gameAccounts = new ArrayList<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Comment> forumComments = new ArrayList<>();
    final List<Comment> newsComments = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    /** uploaded pictures by id */
    final Map<Integer, byte[]> pictures = new HashMap<>();
    /** post id -> voter -> 1 (爽) or -1 (坑) */
    final Map<Integer, Map<String, Integer>> votes = new HashMap<>();
    /** uid + "/" + post id */
    final Set<String> favourites = new HashSet<>();
    /** uid + "/" + friend uid */
    final Set<String> friends = new java.util.LinkedHashSet<>();
    /** visits of a user's space, oldest first: {owner uid, visitor uid, time} */
    final List<String[]> visits = new ArrayList<>();
    private int nextId = 1;
    /** posts are numbered apart, so the seeded ones are 1, 2, ... */
    private int nextPostId = 1;

    static Store seeded(String file) throws IOException {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        Store store = new Store();
        store.catalogue = seed;
        for (JsonElement e : seed.getAsJsonArray("servers")) {
            JsonObject server = e.getAsJsonObject();
            store.servers.add(map("server", server.get("server").getAsString(), "name", server.get("name").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = store.register(s(u, "username"), s(u, "password"), s(u, "email"), s(u, "gender"),
                    s(u, "gameroom"), s(u, "gamenick"));
            user.isvip = s(u, "isvip");
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            store.addPost(store.userByName(s(p, "author")).uid, p.get("cid").getAsInt(), s(p, "content"),
                    s(p, "datetime")).good = p.has("good");
        }
        return store;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** A news item by id, with the address of its article page. */
    JsonObject newsItem(int id) {
        for (JsonElement e : catalogue.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsInt() == id) {
                item.addProperty("url", PublicFiles.BASE + "article/" + id + ".html");
                return item;
            }
        }
        return null;
    }

    JsonObject video(int id) {
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    int nextId() {
        return nextId++;
    }

    User register(String username, String password, String email, String gender, String gameroom, String gamenick) {
        User user = new User();
        user.uid = String.valueOf(nextId());
        user.username = username;
        user.password = password;
        user.email = email;
        user.gender = gender;
        user.isvip = "0";
        users.put(user.uid, user);
        if (!gamenick.isEmpty()) {
            addGameAccount(user.uid, gameroom, gamenick);
        }
        return user;
    }

    User userByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    String newSession(User user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.uid);
        return sid;
    }

    /** The user of a session id, or null for an empty or unknown one. */
    User userOf(String sid) {
        String uid = sessions.get(sid);
        return uid == null ? null : users.get(uid);
    }

    String icon(User user) {
        return user.avatar > 0 ? picture(user.avatar) : PublicFiles.BASE + "Upload/avatar/" + user.uid + ".png";
    }

    static String picture(int id) {
        return PublicFiles.BASE + "Upload/pic/" + id + ".png";
    }

    int addPicture(byte[] bytes) {
        int id = nextId();
        pictures.put(id, bytes);
        return id;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    Comment addComment(List<Comment> to, int target, String uid, String content, int replyid) {
        Comment comment = new Comment();
        comment.id = nextId();
        comment.target = target;
        comment.uid = uid;
        comment.content = content;
        comment.replyid = replyid;
        comment.datetime = now();
        to.add(comment);
        return comment;
    }

    GameAccount addGameAccount(String uid, String gameroom, String gamenick) {
        GameAccount account = new GameAccount();
        account.id = String.valueOf(nextId());
        account.uid = uid;
        account.gameroom = gameroom;
        account.gamenick = gamenick;
        account.main = accountsOf(uid).isEmpty();
        gameAccounts.add(account);
        return account;
    }

    List<GameAccount> accountsOf(String uid) {
        List<GameAccount> out = new ArrayList<>();
        for (GameAccount account : gameAccounts) {
            if (account.uid.equals(uid)) {
                out.add(account);
            }
        }
        return out;
    }

    GameAccount mainAccount(String uid) {
        for (GameAccount account : accountsOf(uid)) {
            if (account.main) {
                return account;
            }
        }
        return null;
    }

    Post addPost(String uid, int cid, String content, String datetime) {
        Post post = new Post();
        post.id = nextPostId++;
        post.uid = uid;
        post.cid = cid;
        post.content = content;
        post.datetime = datetime;
        posts.put(post.id, post);
        return post;
    }

    /** [爽 count, 坑 count] of a post. */
    int[] voteCounts(int postId) {
        int[] counts = new int[2];
        for (int vote : votes.getOrDefault(postId, new HashMap<>()).values()) {
            counts[vote > 0 ? 0 : 1]++;
        }
        return counts;
    }
}
