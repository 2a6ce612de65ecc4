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
            case "forum_list": root = forumList(); break;
            case "forum_comments": root = forumComments(); break;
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

    /** Unread private messages of the uid in the path. */
    private Map<String, Object> userPm() {
        String uid = args.size() > 1 ? args.get(1) : "";
        int unread = 0;
        for (Store.Message message : store.messages) {
            if (message.to.equals(uid) && !message.read) {
                unread++;
            }
        }
        return Store.map("num", String.valueOf(unread), "commentreplynum", 0);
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
        return Store.map("status", "success",
                "comments", comments.subList(Math.min((page - 1) * 10, comments.size()), Math.min(page * 10, comments.size())));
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

    /** The posts of a category, newest first, ten a page. */
    private Map<String, Object> forumList() {
        Store.User viewer = store.userOf(request.get("sid"));
        int page = Math.max(args.size() > 1 ? parse(args.get(1)) : 1, 1);
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.posts.values()) {
            if (post.cid == intParam("cid")) {
                posts.add(0, post);
            }
        }
        List<Map<String, Object>> forum = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, posts.size()); i++) {
            forum.add(postJson(posts.get(i), viewer));
        }
        return Store.map("status", "success", "forum", forum);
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
        int page = Math.max(args.size() > 1 ? parse(args.get(1)) : 1, 1);
        Map<String, Store.Message> last = new java.util.LinkedHashMap<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message message = store.messages.get(i);
            String other = message.from.equals(user.uid) ? message.to : message.from;
            if (between(message, user.uid, other) && !message.hiddenFor.contains(user.uid)) {
                last.putIfAbsent(other, message);
            }
        }
        List<Map<String, Object>> pm = new ArrayList<>();
        List<String> partners = new ArrayList<>(last.keySet());
        for (int i = (page - 1) * 10; i < Math.min(page * 10, partners.size()); i++) {
            Store.User partner = store.users.get(partners.get(i));
            Store.Message message = last.get(partner.uid);
            pm.add(Store.map("uid", partner.uid, "username", partner.username, "ico", store.icon(partner),
                    "message", message.content, "last_date", message.date));
        }
        return Store.map("status", "success", "pm", pm);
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
