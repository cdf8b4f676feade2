// Stand-in for the KeyVal service, on localhost: keeps each app key's values in memory
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;

public class KeyValServer {
	public static void main(String[] args) throws Exception {
		Map<String, String> values = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/api/KeyVal/", exchange -> {
			// "", api, KeyVal, action, appKey, key, value
			String[] part = exchange.getRequestURI().getPath().split("/");
			if (part.length > 6) {
				values.put(part[4] + "/" + part[5], part[6]);
			}
			String answer = part[3].equals("GetAppKey") ? UUID.randomUUID().toString().substring(0, 8)
					: values.getOrDefault(part[4] + "/" + part[5], "");
			byte[] body = ('"' + answer + '"').getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}
}
