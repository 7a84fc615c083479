// Stand-in for the generated-object name-list API, another service of the host's: answers
// GET ?serviceCode=X with the JSON array of X's attribute names from a properties file
// (serviceCode=name,name), [] for an unknown X. Listens on 127.0.0.1 only.
// Start: java -cp stubs/target/classes stubs.GenObjNameListServer <port> <properties file>
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Collectors;

public class GenObjNameListServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    public static HttpServer start(int port, Path namesFile) throws IOException {
        Properties names = new Properties();
        try (Reader reader = Files.newBufferedReader(namesFile)) {
            names.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String serviceCode = query == null ? "" : Arrays.stream(query.split("&"))
                    .filter(p -> p.startsWith("serviceCode=")).map(p -> p.substring(12)).findFirst().orElse("");
            byte[] body = Arrays.stream(names.getProperty(serviceCode, "").split(",")).map(String::trim)
                    .filter(n -> !n.isEmpty()).map(n -> '"' + n + '"')
                    .collect(Collectors.joining(",", "[", "]")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
