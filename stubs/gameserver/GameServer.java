// Stand-in for the game's server: an HTTP server on loopback. GET /order?user=&zone=&productNo=
// answers {"orderId":..., "productCode":...} for product numbers 201 to 221, else 404.
// Run: java -cp target/classes gameserver.GameServer PORT
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class GameServer {
    /** The store's product codes of product numbers 201, 202, ... */
    private static final List<String> PRODUCTS = Arrays.asList("JB01", "JB02", "JB03", "JB04", "JB05",
            "LB01", "LB02", "LB04", "LB03", "LB05", "LB06", "LB07", "LB08", "LB09", "LB10",
            "LB11", "LB12", "LB13", "LB14", "LB15", "LB16");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/order", exchange -> {
            int index = -1;
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (pair.matches("productNo=2\\d\\d")) index = Integer.parseInt(pair.substring(10)) - 201;
            }
            boolean known = index >= 0 && index < PRODUCTS.size();
            byte[] body = (known ? "{\"orderId\":\"" + UUID.randomUUID() + "\",\"productCode\":\"" + PRODUCTS.get(index) + "\"}"
                    : "{\"error\":\"unknown product\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("game server on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
