// Replaces the Places nearby-search web service, which can't be reached from here, on localhost.
package places;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class NearbySearchServer {
    // name, type, vicinity, lat, lng
    static final Object[][] PLACES = {
        {"Central Bank", "bank", "1 Station Road", 51.5010, 0.0006},
        {"Hill Bank", "bank", "9 Hill Street", 51.5030, 0.0},
        {"Far Bank", "bank", "40 Far Lane", 51.5120, 0.0},
        {"Corner ATM", "atm", "2 Station Road", 51.5008, -0.0001},
    };

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery() + "&";
            String results = "", status = "REQUEST_DENIED", types = param(query, "types");
            // Any non-empty key passes here, unlike the real service, which rejects invalid keys.
            if (query.matches(".*&key=[^&]+&.*")) {
                String[] at = param(query, "location").split(",");
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]), radius = Double.parseDouble(param(query, "radius"));
                for (Object[] p : PLACES) {
                    // metres, on a plane
                    double metres = 6371000 * Math.toRadians(Math.hypot((double) p[3] - lat,
                            ((double) p[4] - lng) * Math.cos(Math.toRadians(lat))));
                    if (p[1].equals(types) && metres <= radius) {
                        // Each result has only name, vicinity and location, unlike the real
                        // service, which also returns fields such as place_id and types.
                        results += (results.isEmpty() ? "" : ",") + String.format("{\"name\":\"%1$s\",\"vicinity\":\"%3$s\","
                                + "\"geometry\":{\"location\":{\"lat\":%4$s,\"lng\":%5$s}}}", p);
                    }
                }
                status = results.isEmpty() ? "ZERO_RESULTS" : "OK";
            }
            byte[] body = ("{\"status\":\"" + status + "\",\"results\":[" + results + "]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String param(String query, String name) {
        return query.replaceFirst(".*&" + name + "=([^&]*)&.*", "$1");
    }
}
