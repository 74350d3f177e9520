/*
 * Stand-in for the Contextual Image Service, the outside image server that 011's ContextualImageFilter
 * forwards image requests to (the discovery service names it as ContextualImageDeliveryCapabilities).
 * It scales the images it holds with javax.imageio; what it answers and its setting are in the class
 * comment below.
 */
package stubs.imageservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on localhost:
 * <ul>
 * <li>{@code GET /cid/scale/<width>x<height>/<name>}: the image {@code images/<name>} of this stand-in's class
 * path, scaled to width x height and written in the format of its extension (png, jpg, gif, bmp); 404 for an
 * image it doesn't hold, 400 for any other path;</li>
 * <li>like a server that keeps sessions, it answers a request without its session cookie with
 * {@code Set-Cookie: SESSIONID=<new id>}.</li>
 * </ul>
 * Setting (system property): {@code image.service.port} (18210); the service URI to register is
 * {@code http://localhost:<port>/cid}.
 */
public final class ImageServiceStub {

    private static final String SERVICE = "/cid";
    private static final String SESSION_COOKIE = "SESSIONID";
    private static final Pattern SCALE = Pattern.compile(SERVICE + "/scale/(\\d{1,4})x(\\d{1,4})/([^/]+)\\.(\\w+)");

    private ImageServiceStub() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("image.service.port", 18210));
        System.out.println("Image service stand-in: http://localhost:" + server.getAddress().getPort() + SERVICE);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICE, ImageServiceStub::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies == null || !cookies.contains(SESSION_COOKIE + "=")) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + UUID.randomUUID() + "; Path=/");
            }
            Matcher scale = SCALE.matcher(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !scale.matches()) {
                send(exchange, 400, "text/plain", ("Not an image request: " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String format = scale.group(4).toLowerCase(Locale.ROOT);
            BufferedImage source;
            try (InputStream in = ImageServiceStub.class.getResourceAsStream("/images/" + scale.group(3) + "." + scale.group(4))) {
                source = in == null ? null : ImageIO.read(in);
            }
            if (source == null) {
                send(exchange, 404, "text/plain", ("No image " + scale.group(3) + "." + scale.group(4)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int width = Integer.parseInt(scale.group(1));
            int height = Integer.parseInt(scale.group(2));
            BufferedImage scaled = new BufferedImage(width, height,
                    source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = scaled.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.drawImage(source, 0, 0, width, height, null);
            graphics.dispose();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ImageIO.write(scaled, format, body);
            send(exchange, 200, "image/" + ("jpg".equals(format) ? "jpeg" : format), body.toByteArray());
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
