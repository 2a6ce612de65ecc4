/*
 * The client API of www.appsite.example (index.php?s=/Module/action/key/value/index.json), as the stand-in
 * for the app's backend answers it: top-level JSON objects computed from the Store and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ClientApi {
    private final Store store;
    private final StandInServer.Request request;
    private final String route;
    /** the key/value pairs that follow module/action in the route */
    private final Map<String, String> args = new HashMap<>();

    ClientApi(Store store, StandInServer.Request request) {
        this.store = store;
        this.request = request;
        List<String> parts = StandInServer.segments(request.get("s").replace("/index.json", ""));
        route = parts.size() < 2 ? "" : parts.get(0) + "/" + parts.get(1);
        for (int i = 2; i + 1 < parts.size(); i += 2) {
            args.put(parts.get(i), parts.get(i + 1));
        }
    }

    Object answer() {
        switch (route) {
            case "Portal/p_config": return Store.map("startad", "1", "video", "1", "moreapp", "1");
            case "Portal/p_video": return segments();
            case "Portal/ziliao": return dataPack();
            case "Comment/article_comment_add": return addNewsComment();
            case "Comment/article_comment_list": return newsComments();
            case "Portal/p_article": return article();
            case "Portal/p_banner_xxs": return banners();
            case "Portal/p_cat_list": return Store.map("children", store.catalogue.get(
                    "bnsvideo".equals(args.get("cat")) ? "videoCategories" : "newsCategories"));
            case "Portal/p_list": case "Portal/p_search": return videos();
            case "Portal/p_m3u8": return playUrl();
            case "Portal/p_version": return version();
            case "Portal/p_open_ad": return openAds();
            case "Portal/p_s_list": return Store.map("node", publicUrls(store.catalogue.getAsJsonArray("visitPages")));
            default: return Store.map("status", "error", "msg", "未知接口: " + route);
        }
    }

    /** The videos or news of a category, or the videos whose title holds the search word, newest first, ten a page. */
    private Object videos() {
        List<Object> article = new ArrayList<>();
        for (String kind : new String[] {"videos", "news"}) {
            for (com.google.gson.JsonElement e : store.catalogue.getAsJsonArray(kind)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                boolean listed = args.containsKey("word")
                        ? kind.equals("videos") && item.get("title").getAsString().contains(args.get("word"))
                        : item.get("catid").getAsString().equals(args.get("catid"));
                if (listed) {
                    item.remove("segments");
                    if (kind.equals("news")) {
                        item.addProperty("url", PublicFiles.BASE + "article/" + item.get("id").getAsInt() + ".html");
                    }
                    article.add(0, item);
                }
            }
        }
        int page = Math.max(intArg("p"), 1);
        return Store.map("article", article.subList(Math.min((page - 1) * 10, article.size()),
                Math.min(page * 10, article.size())));
    }

    /** The open-screen ads, with their images under Public/Upload/ (any screen size gets the same images). */
    private Object openAds() {
        List<Object> node = new ArrayList<>();
        for (com.google.gson.JsonElement e : store.catalogue.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("image", PublicFiles.BASE + "Upload/" + ad.get("image").getAsString());
            node.add(ad);
        }
        return Store.map("node", node);
    }

    private static List<String> publicUrls(JsonArray paths) {
        List<String> urls = new ArrayList<>();
        for (com.google.gson.JsonElement path : paths) {
            urls.add(PublicFiles.BASE + path.getAsString());
        }
        return urls;
    }

    /** The newest version of the app and where its APK is. */
    private Object version() {
        JsonObject version = store.catalogue.getAsJsonObject("version");
        int ver = version.get("ver").getAsInt();
        return Store.map("ver", ver, "apk", PublicFiles.BASE + "apk/jianling-" + ver + ".apk",
                "info", version.get("info").getAsString());
    }

    /** The play address of a video; none (404) for an unknown one. */
    private Object playUrl() {
        JsonObject video = store.video(intArg("id"));
        return video == null ? null : Store.map("url", PublicFiles.BASE + "video/" + video.get("id").getAsInt() + ".m3u8");
    }

    /** The segments of a video: url, seconds, size. */
    private Object segments() {
        JsonObject video = store.video(intArg("id"));
        List<Map<String, Object>> data = new ArrayList<>();
        if (video == null) {
            return Store.map("status", "error", "msg", "视频不存在");
        }
        JsonArray segments = video.getAsJsonArray("segments");
        for (int i = 0; i < segments.size(); i++) {
            JsonObject segment = segments.get(i).getAsJsonObject();
            data.add(Store.map("url", PublicFiles.BASE + "video/" + video.get("id").getAsInt() + "-" + i + ".mp4",
                    "seconds", segment.get("seconds").getAsInt(), "size", segment.get("size").getAsLong()));
        }
        return Store.map("data", data);
    }

    private Object dataPack() {
        int version = store.catalogue.getAsJsonObject("datapack").get("version").getAsInt();
        return Store.map("bns", Store.map("version", version,
                "zip", PublicFiles.BASE + "ziliao/" + version + ".zip"));
    }

    /** A comment on a news item or video; with replyid it answers another comment. */
    private Object addNewsComment() {
        Store.User user = store.userOf(request.get("sid"));
        if (user == null) {
            return Store.map("error", "1", "msg", "您还没有登录");
        }
        if (request.get("content").isEmpty()) {
            return Store.map("error", "1", "msg", "请填写内容");
        }
        int replyid = 0;
        try {
            replyid = Integer.parseInt(request.get("replyid"));
        } catch (NumberFormatException e) {
            replyid = 0;
        }
        store.addComment(store.newsComments, Integer.parseInt(request.get("id")), user.uid, request.get("content"), replyid);
        return Store.map("error", "0", "msg", "评论成功");
    }

    /** The comments of a news item or video, oldest first, ten a page. */
    private Object newsComments() {
        List<Map<String, Object>> article = new ArrayList<>();
        for (Store.Comment comment : store.newsComments) {
            if (comment.target == intArg("id")) {
                Store.User author = store.users.get(comment.uid);
                Map<String, Object> row = Store.map("id", comment.id, "uid", author.uid, "username", author.username,
                        "content", comment.content, "ico", store.icon(author), "datetime", comment.datetime,
                        "cert", new ArrayList<>());
                if (!"0".equals(author.isvip)) {
                    row.put("isvip", author.isvip);
                }
                article.add(row);
            }
        }
        int page = Math.max(intArg("p"), 1);
        return Store.map("article", article.subList(Math.min((page - 1) * 10, article.size()),
                Math.min(page * 10, article.size())));
    }

    /** Banners: 1 opens a news item by id, 2 a post (the whole post), 3 the public-issues list at xxsurl. */
    private Object banners() {
        List<Object> article = new ArrayList<>();
        for (com.google.gson.JsonElement e : store.catalogue.getAsJsonArray("banners")) {
            JsonObject seed = e.getAsJsonObject();
            int type = seed.get("type").getAsInt();
            Map<String, Object> banner = new java.util.LinkedHashMap<>();
            if (type == 1) {
                banner.put("id", String.valueOf(seed.get("news").getAsInt()));
            } else if (type == 2) {
                banner.putAll(new SdkApi(store, request).postJson(store.posts.get(seed.get("post").getAsInt()), null));
            } else {
                banner.put("xxsurl", "http://x.appsite.example/sdk/forum_list/1/?cid=" + seed.get("cid").getAsInt() + "&game=Bns");
            }
            banner.put("type", type);
            banner.put("title", seed.get("title").getAsString());
            banner.put("pic", PublicFiles.BASE + "Upload/banner/" + article.size() + ".png");
            article.add(banner);
        }
        return Store.map("article", article);
    }

    private Object article() {
        JsonObject item = store.newsItem(intArg("id"));
        return item == null ? Store.map("status", "error", "msg", "资讯不存在") : item;
    }

    private int intArg(String key) {
        try {
            return Integer.parseInt(args.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
