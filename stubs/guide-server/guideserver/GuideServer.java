// Stand-in for the guide server behind www.guide-site.example and www.guide-server.example, which
// cannot be reached from here. It answers the paths the app requests from the articles in
// articles.tsv beside it, on 127.0.0.1 port 80; the hosts file beside it points the app's hosts
// here. Run alone from the project root: java stubs/guide-server/guideserver/GuideServer.java
package guideserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideServer {
    static final String DATA = "stubs/guide-server/articles.tsv";

    /** One line of articles.tsv; distance is filled per request when a position is given. */
    static class Article {
        String kind, lang, id, title, lat, lon, area, category, date, photo, taxfree;
        double distance = -1;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Starts the server; when the port is already held, a running server is taken to answer. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return;
        }
        List<Article> articles = new ArrayList<>();
        List<String> lines = Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            Article a = new Article();
            a.kind = f[0]; a.lang = f[1]; a.id = f[2]; a.title = f[3]; a.lat = f[4]; a.lon = f[5];
            a.area = f[6]; a.category = f[7]; a.date = f[8]; a.photo = f[9]; a.taxfree = f[10];
            articles.add(a);
        }
        server.createContext("/", exchange -> answer(exchange, articles));
        server.start();
    }

    static void answer(HttpExchange exchange, List<Article> all) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body;
        if (path.equals("/") && q.containsKey("p")) {
            body = page(all, q.get("p"));
        } else if (path.equals("/data/get_maplocateID_xml.php")) {
            body = xml(select(all, a -> a.id.equals(q.get("id")), q));
        } else if (path.equals("/map/get_maplocate_xml.php")) {
            body = xml(select(all, a -> a.kind.equals("shop") && a.lang.equals(q.get("lang")), q));
        } else if (path.equals("/amevi/get_area_xml.php")) {
            body = xml(select(all, a -> a.kind.equals("shop") && a.lang.equals(q.get("lang"))
                    && a.area.equals(q.get("area")), q));
        } else if (path.equals("/amevi/get_category_xml.php")) {
            body = xml(select(all, a -> a.kind.equals("shop") && a.lang.equals(q.get("lang"))
                    && a.category.equals(q.get("category")), q));
        } else if (path.equals("/amevi/get_keyword_xml.php")) {
            String keyword = q.getOrDefault("keyword", "").toLowerCase();
            body = xml(select(all, a -> a.kind.equals("shop") && a.lang.equals(q.get("lang"))
                    && a.title.toLowerCase().contains(keyword), q));
        } else if (path.matches("/amevi/event_[a-z-]+\\.xml")) {
            String lang = path.substring("/amevi/event_".length(), path.length() - 4);
            body = xml(select(all, a -> a.kind.equals("event") && a.lang.equals(lang), q));
        } else if (path.matches("/data/taxfree_[a-z-]+\\.xml")) {
            String lang = path.substring("/data/taxfree_".length(), path.length() - 4);
            body = xml(select(all, a -> a.kind.equals("shop") && a.lang.equals(lang)
                    && a.taxfree.equals("yes"), q));
        } else {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                path.equals("/") ? "text/html; charset=UTF-8" : "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    interface Filter {
        boolean keep(Article a);
    }

    /**
     * The matching articles. With lat and lon, each gets its distance in metres, those past nearby
     * are dropped and the rest come nearest first; count caps how many come back.
     */
    static List<Article> select(List<Article> all, Filter filter, Map<String, String> q) {
        List<Article> found = new ArrayList<>();
        for (Article a : all) {
            if (!filter.keep(a)) {
                continue;
            }
            if (q.containsKey("lat") && q.containsKey("lon")) {
                a = copy(a);
                a.distance = metres(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")),
                        Double.parseDouble(a.lat), Double.parseDouble(a.lon));
                if (q.containsKey("nearby") && a.distance > Double.parseDouble(q.get("nearby"))) {
                    continue;
                }
            }
            found.add(a);
        }
        if (q.containsKey("lat") && q.containsKey("lon")) {
            found.sort(Comparator.comparingDouble(a -> a.distance));
        }
        if (q.containsKey("count") && found.size() > Integer.parseInt(q.get("count"))) {
            found = found.subList(0, Integer.parseInt(q.get("count")));
        }
        return found;
    }

    static Article copy(Article a) {
        Article c = new Article();
        c.kind = a.kind; c.lang = a.lang; c.id = a.id; c.title = a.title; c.lat = a.lat; c.lon = a.lon;
        c.area = a.area; c.category = a.category; c.date = a.date; c.photo = a.photo; c.taxfree = a.taxfree;
        return c;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String xml(List<Article> articles) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<articles>\n");
        for (Article a : articles) {
            sb.append("<article><articleID>").append(a.id).append("</articleID>")
              .append("<title>").append(URLEncoder.encode(a.title, StandardCharsets.UTF_8)).append("</title>")
              .append("<lat>").append(a.lat).append("</lat><lon>").append(a.lon).append("</lon>");
            if (a.distance >= 0) {
                sb.append("<distance>").append(Math.round(a.distance)).append("</distance>");
            }
            if (!a.date.equals("-")) {
                sb.append("<date>").append(a.date).append("</date>");
            }
            if (!a.photo.equals("-")) {
                sb.append("<photo>").append(a.photo).append("</photo>");
            }
            sb.append("</article>\n");
        }
        return sb.append("</articles>\n").toString();
    }

    /** The page the app's WebViews load for a shop or event: its title. */
    static String page(List<Article> all, String id) {
        for (Article a : all) {
            if (a.id.equals(id)) {
                return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + a.title
                        + "</title></head><body><h1>" + a.title + "</h1></body></html>\n";
            }
        }
        return null;
    }
}
