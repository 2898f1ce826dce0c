// Stand-in for the app's server (the real one can't be had): a small HTTP server on loopback that
// answers every page of shared BACKEND.md, computing each reply from its own data file and the
// posted field, and serves the files its data names (images, streams) from the folder "files"
// beside that data file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The data file has a record a line, fields split on '|', blank lines and lines starting with '#'
 * left out:
 * <pre>
 * team|group|name|flag file
 * match|id|group|home|away|date dd-MM-yyyy|time HH:mm UTC|stadium|home score|away score|time text|stream file
 * player|name|team|photo file
 * event|match id|player|minute|code (g goal, r red card, y yellow card)
 * stadium|city|name|image file
 * news|id|title|description|image file|author|page file|date
 * </pre>
 * A score that is no number marks a match not played yet; a stream file "-" marks no stream.
 */
public class WorldCupServer {
    private final HttpServer server;
    private final File files;
    private final List<String[]> records = new ArrayList<>();

    /** Starts on 127.0.0.1 at the port given (0 for a free one) over the data file given. */
    public WorldCupServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\\|", -1));
            }
        }
        files = new File(data.getAbsoluteFile().getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/worldcup/", this::handle);
        server.start();
    }

    /** The base URL the app's server_url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/worldcup/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/worldcup/".length());
        byte[] body;
        int status = 200;
        if (page.startsWith("files/")) {
            File file = new File(files, page.substring("files/".length()));
            if (file.getParentFile().equals(files) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = new byte[0];
            }
        } else {
            String reply = reply(page, field(exchange.getRequestBody()));
            if (reply == null) {
                status = 404;
                reply = "";
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** The value of the one form field posted, whatever its name. */
    private static String field(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String form = bytes.toString(StandardCharsets.UTF_8);
        int eq = form.indexOf('=');
        return URLDecoder.decode(eq < 0 ? "" : form.substring(eq + 1), StandardCharsets.UTF_8);
    }

    /** The reply to a page, null for an unknown page. */
    String reply(String page, String value) {
        List<String> out = new ArrayList<>();
        switch (page) {
            case "get_allgroup.php":
                for (Map.Entry<String, List<String[]>> group : groups().entrySet()) {
                    StringBuilder record = new StringBuilder(group.getKey());
                    for (String[] team : group.getValue()) {
                        record.append('#').append(team[2]).append('#').append(file(team[3]));
                    }
                    out.add(record.toString());
                }
                break;
            case "get_groupdetails.php":
                List<String[]> teams = groups().get(value);
                if (teams == null) {
                    break;
                }
                List<int[]> rows = new ArrayList<>();
                for (int i = 0; i < teams.size(); i++) {
                    rows.add(standing(i, teams.get(i)[2]));
                }
                rows.sort(Comparator.<int[]>comparingInt(r -> -r[1]).thenComparingInt(r -> -r[3]));
                List<String> fields = new ArrayList<>();
                for (int[] r : rows) {
                    String[] team = teams.get(r[0]);
                    fields.add(team[2] + "#" + file(team[3]) + "#" + r[1] + "#" + r[2] + "#" + r[3]);
                }
                out.add(String.join("#", fields));
                break;
            case "get_allmatch.php":
            case "get_grpmatch.php":
                boolean all = page.equals("get_allmatch.php");
                for (String[] m : find("match", r -> all || r[2].equals(value))) {
                    out.add(String.join("#", m[1], m[3], m[4], m[5], m[6], flag(m[3]), flag(m[4]),
                            m[7], m[8], m[9]));
                }
                break;
            case "get_matchdt.php":
                for (String[] m : find("match", r -> r[1].equals(value))) {
                    out.add(String.join("#", m[3], m[4], m[5], m[6], flag(m[3]), flag(m[4]), m[8],
                            m[9], m[7], m[10]));
                }
                break;
            case "get_mdt.php":
                List<String[]> match = find("match", r -> r[1].equals(value));
                if (match.isEmpty()) {
                    break;
                }
                List<String[]> events = find("event", r -> r[1].equals(value));
                events.sort(Comparator.comparingInt(e -> Integer.parseInt(e[3])));
                for (String[] e : events) {
                    String side = e[2] + "#" + e[3] + "'#" + e[4];
                    out.add(team(e[2]).equals(match.get(0)[3]) ? side + "#false" : "false###" + side);
                }
                break;
            case "get_livestream.php":
                for (String[] m : find("match", r -> r[1].equals(value) && !r[11].equals("-"))) {
                    out.add(file(m[11]));
                }
                break;
            case "get_stadium.php":
                for (String[] s : find("stadium", r -> true)) {
                    out.add(s[1] + "#" + s[2] + "#" + file(s[3]));
                }
                break;
            case "get_news.php":
                for (String[] n : find("news", r -> true)) {
                    out.add(String.join("#", n[1], n[2], n[3], file(n[4]), n[5], file(n[6]), n[7]));
                }
                break;
            case "get_scorer.php":
                Map<String, Integer> goals = new LinkedHashMap<>();
                for (String[] e : find("event", r -> r[4].equals("g"))) {
                    goals.merge(e[2], 1, Integer::sum);
                }
                List<Map.Entry<String, Integer>> best = new ArrayList<>(goals.entrySet());
                best.sort(Map.Entry.<String, Integer>comparingByValue().reversed()
                        .thenComparing(Map.Entry.comparingByKey()));
                for (Map.Entry<String, Integer> p : best) {
                    List<String[]> player = find("player", r -> r[1].equals(p.getKey()));
                    String photo = player.isEmpty() ? "" : file(player.get(0)[3]);
                    out.add(String.join("#", String.valueOf(out.size() + 1), p.getKey(), photo,
                            team(p.getKey()), flag(team(p.getKey())), String.valueOf(p.getValue())));
                }
                break;
            default:
                return null;
        }
        return out.isEmpty() ? "nodata" : String.join("@", out);
    }

    /** {team index, points, played, goal difference} of a team from its group's played matches. */
    private int[] standing(int index, String name) {
        int[] row = {index, 0, 0, 0};
        for (String[] m : find("match", r -> r[3].equals(name) || r[4].equals(name))) {
            if (!m[8].matches("\\d+") || !m[9].matches("\\d+")) {
                continue;
            }
            int own = Integer.parseInt(m[m[3].equals(name) ? 8 : 9]);
            int other = Integer.parseInt(m[m[3].equals(name) ? 9 : 8]);
            row[1] += own > other ? 3 : own == other ? 1 : 0;
            row[2]++;
            row[3] += own - other;
        }
        return row;
    }

    /** The teams of each group, groups in the order the data first names them. */
    private Map<String, List<String[]>> groups() {
        Map<String, List<String[]>> groups = new LinkedHashMap<>();
        for (String[] t : find("team", r -> true)) {
            groups.computeIfAbsent(t[1], g -> new ArrayList<>()).add(t);
        }
        return groups;
    }

    private String team(String player) {
        List<String[]> p = find("player", r -> r[1].equals(player));
        return p.isEmpty() ? "" : p.get(0)[2];
    }

    private String flag(String team) {
        List<String[]> t = find("team", r -> r[2].equals(team));
        return t.isEmpty() ? "" : file(t.get(0)[3]);
    }

    private String file(String name) {
        return url() + "files/" + name;
    }

    private List<String[]> find(String kind, Predicate<String[]> test) {
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(kind) && test.test(r)) {
                found.add(r);
            }
        }
        return found;
    }
}
