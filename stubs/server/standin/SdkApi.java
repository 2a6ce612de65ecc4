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

    private Map<String, Object> userPm() {
        return Store.map("num", "0", "commentreplynum", 0);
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
        try {
            return Integer.parseInt(request.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
