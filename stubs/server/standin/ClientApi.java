/*
 * The client API of www.appsite.example (index.php?s=/Module/action/key/value/index.json), as the stand-in
 * for the app's backend answers it: top-level JSON objects computed from the Store and the request.
 */
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ClientApi {
    private final Store store;
    private final String route;
    /** the key/value pairs that follow module/action in the route */
    private final Map<String, String> args = new HashMap<>();

    ClientApi(Store store, StandInServer.Request request) {
        this.store = store;
        List<String> parts = StandInServer.segments(request.get("s").replace("/index.json", ""));
        route = parts.size() < 2 ? "" : parts.get(0) + "/" + parts.get(1);
        for (int i = 2; i + 1 < parts.size(); i += 2) {
            args.put(parts.get(i), parts.get(i + 1));
        }
    }

    Object answer() {
        switch (route) {
            case "Portal/p_config": return Store.map("startad", "1", "video", "1", "moreapp", "1");
            default: return Store.map("status", "error", "msg", "未知接口: " + route);
        }
    }
}
