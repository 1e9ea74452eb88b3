/*
 * Stand-in for the station's web server, which can't be had here: it serves the files of a folder
 * (DATA: the JSON at url_dados, the logos, the web pages) and, at /stream, a Shoutcast/ICY audio
 * stream whose StreamTitle is the text of title.txt in that folder. It listens on loopback only;
 * the tests and the start run start it.
 */
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StationServer implements HttpHandler {

    public static final File DATA = new File("stubs/station");
    private static final int METAINT = 8192;
    private static final int BLOCKS = 600;

    private final File dir;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public StationServer(File dir, int port) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/stream")) {
            stream(exchange);
            return;
        }
        File file = new File(dir, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /**
     * Silence as audio; with "Icy-MetaData: 1" a metadata block follows every METAINT bytes. The
     * stream ends when the listener leaves, or after BLOCKS blocks.
     */
    private void stream(HttpExchange exchange) throws IOException {
        boolean meta = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/aacp");
        if (meta) exchange.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < BLOCKS; i++) {
                out.write(new byte[METAINT]);
                if (meta) {
                    String title = new String(Files.readAllBytes(new File(dir, "title.txt").toPath()), "UTF-8").trim();
                    byte[] text = ("StreamTitle='" + title + "';").getBytes("UTF-8");
                    byte[] block = new byte[(text.length + 15) / 16 * 16];
                    System.arraycopy(text, 0, block, 0, text.length);
                    out.write(block.length / 16);
                    out.write(block);
                }
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // the listener left, or the server stopped
        } finally {
            exchange.close();
        }
    }
}
