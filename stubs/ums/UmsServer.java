/* Stand-in for the user-management server: keeps the posted JSON, one record a deviceId. */
package ums;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public class UmsServer implements HttpHandler {
    public final Map<String, JSONObject> mRecords = new ConcurrentHashMap<String, JSONObject>();
    public final HttpServer mServer;

    public UmsServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/ums/users", this);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        new UmsServer(Integer.parseInt(args[0]));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String reply;
        try {
            if (!"application/json".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                throw new Exception("Content-Type must be application/json");
            }
            JSONObject record = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8")
                    .useDelimiter("\\A").next());
            mRecords.put(record.getString("deviceId"), record);
            System.out.println("UMS kept " + record);
            status = 200;
            reply = record.toString();
        } catch (Exception e) {
            reply = e.toString();
        }
        exchange.sendResponseHeaders(status, 0);
        exchange.getResponseBody().write(reply.getBytes("UTF-8"));
        exchange.close();
    }
}
