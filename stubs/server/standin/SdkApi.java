/*
 * The sdk API of x.appsite.example, as the stand-in for the app's backend answers it: every answer is
 * {"root":{...}} computed from the Store and the request.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SdkApi {
    private final Store store;
    private final StandInServer.Request request;
    private final List<String> args;

    SdkApi(Store store, StandInServer.Request request) {
        this.store = store;
        this.request = request;
        // sdk/<route>/<args...>&game=Bns: what follows the first '&' of the path is not part of the route
        String path = request.path.substring(request.path.indexOf("/sdk/") + 5);
        int amp = path.indexOf('&');
        args = StandInServer.segments(amp < 0 ? path : path.substring(0, amp));
    }

    Object answer() {
        String route = args.isEmpty() ? "" : args.get(0);
        Map<String, Object> root;
        switch (route) {
            case "register": root = register(); break;
            case "findpwd": root = findPassword(); break;
            case "forum_list": case "forum_good": root = forumList(route); break;
            case "forum_top": root = ranking(); break;
            case "forum_comments": root = forumComments(); break;
            case "forum_detail": root = postDetail(); break;
            case "login": root = login(); break;
            case "server_list": return Store.map("server", store.servers);
            case "user_pm": root = userPm(); break;
            case "forum_ding": root = ding(store.userOf(request.get("sid"))); break;
            default: root = withUser(route);
        }
        return Store.map("root", root);
    }

    private Map<String, Object> error(String msg) {
        return Store.map("status", "error", "msg", msg);
    }

    private Map<String, Object> success(String msg) {
        return Store.map("status", "success", "msg", msg);
    }

    /** Routes that need a session. */
    private Map<String, Object> withUser(String route) {
        Store.User user = store.userOf(request.get("sid"));
        if (user == null) {
            return error("您还没有登录");
        }
        switch (route) {
            case "user_info": return userInfo(user);
            case "game_account": return gameAccounts(user);
            case "game_add_account": return addGameAccount(user);
            case "game_current_account": return setMainGameAccount(user);
            case "game_remove_account": return removeGameAccount(user);
            case "fav": return fav(user);
            case "setting": return setting(user);
            case "forum_uppic": return uploadPicture();
            case "tougao": return publish(user);
            case "comment": case "forum_add_comment": return comment(user);
            case "forum_comment_shut": return ban(user);
            case "forum_delete": return deletePost(user);
            case "forum_comment_del": return deleteComment(user);
            case "friend_add": return addFriend(user);
            case "friend_list": return friendList(user);
            case "forum_favlist": case "user_forum": case "user_comment_forum": return relatedPosts(route, user);
            case "user_space": return space(user);
            case "user_pos_visiter": return visitors(user);
            case "pm_send": return sendMessage(user);
            case "pm_view": return conversation(user);
            case "pm_list": return conversations(user);
            case "pm_remove_user": return hideConversations(user);
            default: return error("未知接口: " + route);
        }
    }

    private Map<String, Object> register() {
        String username = request.get("username");
        if (username.isEmpty() || request.get("password").isEmpty()) {
            return error("用户名和密码不能为空");
        }
        if (store.userByName(username) != null) {
            return error("用户名已存在");
        }
        Store.User user = store.register(username, request.get("password"), request.get("email"),
                request.get("gender"), request.get("gameroom"), request.get("gamenick"));
        return session(user, "注册成功");
    }

    private Map<String, Object> login() {
        Store.User user = store.userByName(request.get("username"));
        if (user == null || !user.password.equals(request.get("password"))) {
            return error("用户名或密码错误");
        }
        return session(user, "登录成功");
    }

    private Map<String, Object> session(Store.User user, String msg) {
        Map<String, Object> root = success(msg);
        root.put("sid", store.newSession(user));
        root.put("uid", user.uid);
        root.put("ico", store.icon(user));
        root.put("isvip", user.isvip);
        return root;
    }

    private Map<String, Object> userInfo(Store.User user) {
        Store.GameAccount main = store.mainAccount(user.uid);
        return Store.map("status", "success", "uid", user.uid, "username", user.username, "icon", store.icon(user),
                "isvip", user.isvip, "gender", user.gender,
                "gameroom", main == null ? "" : main.gameroom, "gamenick", main == null ? "" : main.gamenick,
                "cert", new ArrayList<>());
    }

    /**
     * Unread private messages of the uid in the path, and the comments others wrote since the user last opened
     * 参与的评论: on the user's own posts, and after the user's own comment on a post.
     */
    private Map<String, Object> userPm() {
        String uid = args.size() > 1 ? args.get(1) : "";
        int unread = 0;
        for (Store.Message message : store.messages) {
            if (message.to.equals(uid) && !message.read) {
                unread++;
            }
        }
        Store.User user = store.users.get(uid);
        int replies = 0;
        for (Store.Comment comment : store.forumComments) {
            Store.Post post = store.posts.get(comment.target);
            if (user == null || post == null || comment.id <= user.commentsSeen || comment.uid.equals(uid)) {
                continue;
            }
            boolean reply = post.uid.equals(uid);
            for (Store.Comment own : store.forumComments) {
                reply |= own.target == post.id && own.uid.equals(uid) && own.id < comment.id;
            }
            replies += reply ? 1 : 0;
        }
        return Store.map("num", String.valueOf(unread), "commentreplynum", replies);
    }

    private Map<String, Object> findPassword() {
        Store.User user = store.userByName(request.get("username"));
        if (user == null || !user.email.equalsIgnoreCase(request.get("email"))) {
            return error("用户名与邮箱不匹配");
        }
        return success("新密码已发送到您的邮箱 " + user.email);
    }

    /** The profile form: gender, the main game account, and the avatar when one is uploaded. */
    private Map<String, Object> setting(Store.User user) {
        user.gender = request.get("gender");
        Store.GameAccount main = store.mainAccount(user.uid);
        if (main == null) {
            main = store.addGameAccount(user.uid, "", "");
        }
        main.gameroom = request.get("gameroom");
        main.gamenick = request.get("gamenick");
        byte[] avatar = request.files.get("imgFile");
        if (avatar != null) {
            user.avatar = store.addPicture(avatar);
        }
        return success("保存成功");
    }

    private Map<String, Object> uploadPicture() {
        List<Integer> ids = new ArrayList<>();
        for (byte[] picture : request.files.values()) {
            ids.add(store.addPicture(picture));
        }
        if (ids.isEmpty()) {
            return error("没有收到图片");
        }
        Map<String, Object> root = success("上传成功");
        root.put("ids", ids);
        return root;
    }

    /** A new post; picids are the uploaded picture ids, separated by blanks or as a JSON array. */
    private Map<String, Object> publish(Store.User user) {
        if (user.banned) {
            return error("你已被禁言");
        }
        if (request.get("content").isEmpty()) {
            return error("请填写内容");
        }
        Store.Post post = store.addPost(user.uid, intParam("cid"), request.get("content"), Store.now());
        for (String id : request.get("picids").replaceAll("[\\[\\]\"]", " ").split("[\\s,]+")) {
            if (store.pictures.containsKey(parse(id))) {
                post.pictures.add(parse(id));
            }
        }
        return success("发表成功");
    }

    private Map<String, Object> comment(Store.User user) {
        Store.Post post = store.posts.get(intParam("fid"));
        if (post == null) {
            return error("帖子不存在");
        }
        if (user.banned) {
            return error("你已被禁言");
        }
        if (request.get("content").isEmpty()) {
            return error("请填写内容");
        }
        store.addComment(store.forumComments, post.id, user.uid, request.get("content"), intParam("replyid"));
        return success("评论成功");
    }

    /** The comments of a post, oldest first (floors go by position), ten a page; a reply quotes its comment. */
    private Map<String, Object> forumComments() {
        int postId = args.size() > 1 ? parse(args.get(1)) : 0;
        int page = Math.max(intParam("page"), 1);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Comment comment : store.forumComments) {
            if (comment.target == postId) {
                comments.add(commentJson(comment));
            }
        }
        return Store.map("status", "success", "comments", page(comments, page));
    }

    Map<String, Object> commentJson(Store.Comment comment) {
        Store.User author = store.users.get(comment.uid);
        String body = comment.content;
        for (Store.Comment quoted : store.forumComments) {
            if (quoted.id == comment.replyid) {
                body = quoted.content + "\n-------------------------------" + body;
            }
        }
        Map<String, Object> json = Store.map("id", comment.id, "uid", author.uid, "username", author.username,
                "body", body, "datetime", comment.datetime, "cert", new ArrayList<>());
        if (!"0".equals(author.isvip)) {
            json.put("isvip", author.isvip);
        }
        return json;
    }

    private Map<String, Object> postDetail() {
        Store.Post post = store.posts.get(args.size() > 1 ? parse(args.get(1)) : 0);
        return post == null ? error("帖子不存在") : postJson(post, store.userOf(request.get("sid")));
    }

    private Store.Comment comment(int id) {
        for (Store.Comment comment : store.forumComments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    /** Moderators (VIP users) only: silences the author of a comment. */
    private Map<String, Object> ban(Store.User user) {
        Store.Comment comment = comment(intParam("id"));
        if ("0".equals(user.isvip)) {
            return error("没有权限");
        }
        if (comment == null) {
            return error("评论不存在");
        }
        store.users.get(comment.uid).banned = true;
        return success("已禁言");
    }

    private Map<String, Object> deletePost(Store.User user) {
        if ("0".equals(user.isvip)) {
            return error("没有权限");
        }
        if (store.posts.remove(intParam("fid")) == null) {
            return error("帖子不存在");
        }
        return success("删除成功");
    }

    private Map<String, Object> deleteComment(Store.User user) {
        Store.Comment comment = comment(intParam("id"));
        if ("0".equals(user.isvip)) {
            return error("没有权限");
        }
        if (comment == null) {
            return error("评论不存在");
        }
        store.forumComments.remove(comment);
        return success("删除成功");
    }

    private Map<String, Object> addFriend(Store.User user) {
        Store.User friend = store.users.get(request.get("friend"));
        if (friend == null || friend == user) {
            return error("不能添加此用户");
        }
        if (!store.friends.add(user.uid + "/" + friend.uid)) {
            return error("你们已经是好友了");
        }
        return success("已添加好友");
    }

    /** A user as the friend and visitor rows read it. */
    private Map<String, Object> userRow(Store.User user) {
        Store.GameAccount main = store.mainAccount(user.uid);
        return Store.map("uid", user.uid, "username", user.username, "ico", store.icon(user),
                "gameroom", main == null ? "" : main.gameroom, "gamenick", main == null ? "" : main.gamenick,
                "zdl", "0", "cert", new ArrayList<>());
    }

    /** The page in the path (forum_list/2/), or in p= where a list's url is given whole (public issues). */
    private int page() {
        if (!request.get("p").isEmpty()) {
            return Math.max(intParam("p"), 1);
        }
        return Math.max(args.size() > 1 ? parse(args.get(1)) : 1, 1);
    }

    private static <T> List<T> page(List<T> items, int page) {
        return items.subList(Math.min((page - 1) * 10, items.size()), Math.min(page * 10, items.size()));
    }

    private Map<String, Object> friendList(Store.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String pair : store.friends) {
            if (pair.startsWith(user.uid + "/")) {
                rows.add(userRow(store.users.get(pair.substring(pair.indexOf('/') + 1))));
            }
        }
        return Store.map("status", "success", "user", page(rows, page()));
    }

    /** My favourites, my posts, or the posts I commented, newest first; with uid, another user's. */
    private Map<String, Object> relatedPosts(String route, Store.User viewer) {
        String uid = request.get("uid").isEmpty() ? viewer.uid : request.get("uid");
        if (route.equals("user_comment_forum") && page() == 1 && uid.equals(viewer.uid) && !store.forumComments.isEmpty()) {
            // comments are kept in the order of their ids: the last is the newest the user has now seen
            viewer.commentsSeen = store.forumComments.get(store.forumComments.size() - 1).id;
        }
        List<Map<String, Object>> forum = new ArrayList<>();
        for (Store.Post post : store.posts.values()) {
            boolean related;
            if (route.equals("forum_favlist")) {
                related = store.favourites.contains(uid + "/" + post.id);
            } else if (route.equals("user_forum")) {
                related = post.uid.equals(uid);
            } else {
                related = false;
                for (Store.Comment comment : store.forumComments) {
                    related |= comment.target == post.id && comment.uid.equals(uid);
                }
            }
            if (related) {
                forum.add(0, postJson(post, viewer));
            }
        }
        return Store.map("status", "success", "forum", page(forum, page()));
    }

    /** Another user's profile with the 爽/坑 totals of their posts; the visit is recorded. */
    private Map<String, Object> space(Store.User viewer) {
        Store.User owner = store.users.get(args.size() > 1 ? args.get(1) : "");
        if (owner == null) {
            return error("用户不存在");
        }
        if (owner != viewer) {
            store.visits.add(new String[] {owner.uid, viewer.uid, Store.now()});
        }
        Map<String, Object> root = userInfo(owner);
        int ding = 0;
        int cai = 0;
        for (Store.Post post : store.posts.values()) {
            if (post.uid.equals(owner.uid)) {
                ding += store.voteCounts(post.id)[0];
                cai += store.voteCounts(post.id)[1];
            }
        }
        root.put("dingnum", ding);
        root.put("cainum", cai);
        return root;
    }

    /** Who viewed my space, the latest visit of each, newest first. */
    private Map<String, Object> visitors(Store.User user) {
        Map<String, String> latest = new java.util.LinkedHashMap<>();
        for (int i = store.visits.size() - 1; i >= 0; i--) {
            String[] visit = store.visits.get(i);
            if (visit[0].equals(user.uid)) {
                latest.putIfAbsent(visit[1], visit[2]);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> visit : latest.entrySet()) {
            Map<String, Object> row = userRow(store.users.get(visit.getKey()));
            row.put("datetime", visit.getValue());
            rows.add(row);
        }
        return Store.map("status", "success", "user", page(rows, page()));
    }

    /** The posts of a category (or the good ones), newest first, ten a page; filtered by the author's server and gender. */
    private Map<String, Object> forumList(String route) {
        Store.User viewer = store.userOf(request.get("sid"));
        List<Map<String, Object>> forum = new ArrayList<>();
        for (Store.Post post : store.posts.values()) {
            Store.User author = store.users.get(post.uid);
            Store.GameAccount main = store.mainAccount(author.uid);
            boolean listed = route.equals("forum_good") ? post.good : post.cid == intParam("cid");
            listed &= request.get("gender").isEmpty() || request.get("gender").equals(author.gender);
            listed &= request.get("gameroom").isEmpty() || main != null && request.get("gameroom").equals(main.gameroom);
            if (listed) {
                forum.add(0, postJson(post, viewer));
            }
        }
        return Store.map("status", "success", "forum", page(forum, page()));
    }

    /** 爽榜 and 坑榜 of the last day, week, month and all time: the posts with votes, most first. */
    private Map<String, Object> ranking() {
        Store.User viewer = store.userOf(request.get("sid"));
        Map<String, Object> root = Store.map("status", "success");
        String[] periods = {"24h", "7d", "30d", "all"};
        long[] days = {1, 7, 30, 100000};
        for (int kind = 0; kind < 2; kind++) {
            for (int p = 0; p < periods.length; p++) {
                String since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new java.util.Date(System.currentTimeMillis() - days[p] * 86400000L));
                List<Store.Post> ranked = new ArrayList<>();
                for (Store.Post post : store.posts.values()) {
                    if (store.voteCounts(post.id)[kind] > 0 && (p == 3 || post.datetime.compareTo(since) >= 0)) {
                        ranked.add(post);
                    }
                }
                final int k = kind;
                ranked.sort((a, b) -> store.voteCounts(b.id)[k] - store.voteCounts(a.id)[k]);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Post post : ranked.subList(0, Math.min(10, ranked.size()))) {
                    list.add(postJson(post, viewer));
                }
                root.put((kind == 0 ? "shuanglist_" : "kenglist_") + periods[p] + "_0", Store.map("list", list));
            }
        }
        return root;
    }

    /** A post as the lists and details read it. */
    Map<String, Object> postJson(Store.Post post, Store.User viewer) {
        Store.User author = store.users.get(post.uid);
        Store.GameAccount main = store.mainAccount(author.uid);
        int[] votes = store.voteCounts(post.id);
        int replies = 0;
        for (Store.Comment comment : store.forumComments) {
            replies += comment.target == post.id ? 1 : 0;
        }
        Map<String, Object> json = Store.map("id", post.id, "uid", author.uid, "username", author.username,
                "icon", store.icon(author), "gender", author.gender,
                "gameroom", main == null ? "" : main.gameroom, "gamenick", main == null ? "" : main.gamenick,
                "content", post.content, "datetime", post.datetime, "dingnum", votes[0], "cainum", votes[1],
                "replynum", replies, "newcomment", "0", "cert", new ArrayList<>(), "city", "",
                "isfav", viewer != null && store.favourites.contains(viewer.uid + "/" + post.id) ? 1 : 0);
        if (!"0".equals(author.isvip)) {
            json.put("isvip", author.isvip);
        }
        List<Map<String, Object>> morepic = new ArrayList<>();
        for (int picture : post.pictures) {
            morepic.add(Store.map("ico", Store.picture(picture), "pic", Store.picture(picture)));
        }
        if (morepic.size() == 1) {
            json.putAll(morepic.get(0));
        } else if (morepic.size() > 1) {
            json.put("morepic", morepic);
        }
        return json;
    }

    private Map<String, Object> sendMessage(Store.User user) {
        Store.User to = store.users.get(request.get("touid"));
        if (to == null) {
            return error("用户不存在");
        }
        if (request.get("message").isEmpty()) {
            return error("信息内容不能为空");
        }
        Store.Message message = new Store.Message();
        message.id = store.nextId();
        message.from = user.uid;
        message.to = to.uid;
        message.content = request.get("message");
        message.date = Store.now();
        store.messages.add(message);
        return success("发送成功");
    }

    private boolean between(Store.Message message, String uid, String other) {
        return message.from.equals(uid) && message.to.equals(other) || message.from.equals(other) && message.to.equals(uid);
    }

    /** The messages with one user, oldest first; those to the reader are now read. */
    private Map<String, Object> conversation(Store.User user) {
        String other = request.get("touid");
        List<Map<String, Object>> pm = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (between(message, user.uid, other) && !message.hiddenFor.contains(user.uid)) {
                message.read |= message.to.equals(user.uid);
                pm.add(Store.map("id", message.id, "from_uid", message.from,
                        "from_username", store.users.get(message.from).username,
                        "content", message.content, "date", message.date));
            }
        }
        return Store.map("status", "success", "pm", pm);
    }

    /** One row per partner with the last message, newest first, ten a page. */
    private Map<String, Object> conversations(Store.User user) {
        Map<String, Store.Message> last = new java.util.LinkedHashMap<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message message = store.messages.get(i);
            String other = message.from.equals(user.uid) ? message.to : message.from;
            if (between(message, user.uid, other) && !message.hiddenFor.contains(user.uid)) {
                last.putIfAbsent(other, message);
            }
        }
        List<Map<String, Object>> pm = new ArrayList<>();
        for (Map.Entry<String, Store.Message> partner : last.entrySet()) {
            Store.User other = store.users.get(partner.getKey());
            pm.add(Store.map("uid", other.uid, "username", other.username, "ico", store.icon(other),
                    "message", partner.getValue().content, "last_date", partner.getValue().date));
        }
        return Store.map("status", "success", "pm", page(pm, page()));
    }

    /** Hides the conversations with the given users, for the requester only. */
    private Map<String, Object> hideConversations(Store.User user) {
        for (String other : request.get("uids").split(",")) {
            for (Store.Message message : store.messages) {
                if (between(message, user.uid, other.trim())) {
                    message.hiddenFor.add(user.uid);
                }
            }
        }
        return success("删除成功");
    }

    private Map<String, Object> gameAccounts(Store.User user) {
        List<Map<String, Object>> game = new ArrayList<>();
        for (Store.GameAccount account : store.accountsOf(user.uid)) {
            game.add(Store.map("id", account.id, "gameroom", account.gameroom, "gamenick", account.gamenick,
                    "main", account.main ? "1" : "0"));
        }
        return Store.map("status", "success", "game", game);
    }

    private Map<String, Object> addGameAccount(Store.User user) {
        if (request.get("gameroom").isEmpty() || request.get("gamenick").isEmpty()) {
            return error("请选择服务器并填写游戏ID");
        }
        store.addGameAccount(user.uid, request.get("gameroom"), request.get("gamenick"));
        return success("添加成功");
    }

    private Store.GameAccount ownAccount(Store.User user) {
        for (Store.GameAccount account : store.accountsOf(user.uid)) {
            if (account.id.equals(request.get("id"))) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> setMainGameAccount(Store.User user) {
        Store.GameAccount chosen = ownAccount(user);
        if (chosen == null) {
            return error("没有这个游戏ID");
        }
        for (Store.GameAccount account : store.accountsOf(user.uid)) {
            account.main = account == chosen;
        }
        return success("设置成功");
    }

    private Map<String, Object> removeGameAccount(Store.User user) {
        Store.GameAccount chosen = ownAccount(user);
        if (chosen == null) {
            return error("没有这个游戏ID");
        }
        store.gameAccounts.remove(chosen);
        List<Store.GameAccount> rest = store.accountsOf(user.uid);
        if (chosen.main && !rest.isEmpty()) {
            rest.get(0).main = true;
        }
        return success("删除成功");
    }

    private Map<String, Object> fav(Store.User user) {
        Store.Post post = store.posts.get(intParam("fid"));
        if (post == null) {
            return error("帖子不存在");
        }
        String key = user.uid + "/" + post.id;
        if (store.favourites.remove(key)) {
            return success("取消收藏成功");
        }
        store.favourites.add(key);
        return success("收藏成功");
    }

    private Map<String, Object> ding(Store.User user) {
        Store.Post post = store.posts.get(intParam("id"));
        if (post == null) {
            return error("帖子不存在");
        }
        Map<String, Integer> postVotes = store.votes.computeIfAbsent(post.id, k -> new HashMap<>());
        // without a session the device code votes
        String voter = user != null ? user.uid : "code:" + request.get("code");
        if (postVotes.containsKey(voter)) {
            return error("你已经评价过了，");
        }
        int vote = "-1".equals(request.get("t")) ? -1 : 1;
        postVotes.put(voter, vote);
        int[] counts = store.voteCounts(post.id);
        Map<String, Object> root = success(vote > 0 ? "爽！" : "坑！");
        root.put("result", new int[] {counts[0], counts[1]});
        return root;
    }

    private int intParam(String key) {
        return parse(request.get(key));
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
