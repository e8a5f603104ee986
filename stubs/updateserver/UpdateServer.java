/*
 * Stand-in for the update server that the suite asks (string QO_UPDATES_URL): a small HTTPS server
 * on 127.0.0.1, started with the version it offers. GET /update?app=qoandroid_<version>&... answers
 * the XML the client reads: updateReady is true when the offered version is newer than the
 * client's. Any other path answers a short page (help, register, about, banner, download links).
 * Started with a status other than 200, /update answers that status (the client then reports that
 * it cannot contact the server).
 *
 *   java -Dupdateserver.keystore=src/test/resources/shell/update-server.p12 \
 *        -cp target/classes updateserver.UpdateServer 2.0.0 [8443 [STATUS]]
 *
 * The key and self-signed certificate (for 127.0.0.1) are made with the JDK's keytool on first
 * start, in target/update-server.p12 (property updateserver.keystore), password "changeit"; the
 * client trusts the server when that file is its trust store (javax.net.ssl.trustStore).
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {

  public static final String PASSWORD = "changeit";

  private final HttpsServer server;
  private final String version;
  private final int status;

  private UpdateServer(String version, int port, int status, File keystore) throws Exception {
    this.version = version;
    this.status = status;
    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts a server that offers the version; stop() ends it. */
  public static UpdateServer start(String version, int port, int status, File keystore) throws Exception {
    return new UpdateServer(version, port, status, keystore);
  }

  public void stop() {
    server.stop(0);
  }

  /** The key store, made with keytool when missing; it also serves clients as their trust store. */
  public static File keystore() throws IOException, InterruptedException {
    File file = new File(System.getProperty("updateserver.keystore", "target/update-server.p12")).getAbsoluteFile();
    if (!file.exists()) {
      file.getParentFile().mkdirs();
      String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
      Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "updateserver", "-keyalg", "RSA",
          "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
          "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
          .inheritIO().start();
      if (p.waitFor() != 0) {
        throw new IOException("keytool failed");
      }
    }
    return file;
  }

  private static SSLContext sslContext(File keystore) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keystore)) {
      ks.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, PASSWORD.toCharArray());
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(kmf.getKeyManagers(), null, null);
    return context;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getRawQuery();
    int code = 200;
    String type = "text/html; charset=utf-8";
    String body = "<html><body><p>Stand-in page: " + path + "</p></body></html>";
    if (path.equals("/update")) {
      code = status;
      type = "text/xml; charset=utf-8";
      body = code != 200 ? "" : reply(param(query, "app"));
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The reply for a client that sends app=qoandroid_VERSION; code and updateReady come first. */
  String reply(String app) {
    String clientVersion = app == null ? "" : app.substring(app.indexOf('_') + 1);
    boolean ready = compare(version, clientVersion) > 0;
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
    xml.append("  <code>200</code>\n  <updateReady>").append(ready).append("</updateReady>\n");
    if (ready) {
      xml.append("  <version>").append(version).append("</version>\n");
      xml.append("  <updateTitle>Version ").append(version).append(" is available</updateTitle>\n");
      xml.append("  <updateMessage>Version ").append(version).append(" can be downloaded now.</updateMessage>\n");
      xml.append("  <url>https://127.0.0.1:").append(server.getAddress().getPort())
          .append("/download/").append(version).append("</url>\n");
    }
    return xml.append("</update>\n").toString();
  }

  static String param(String query, String name) {
    if (query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith(name + "=")) {
          return pair.substring(name.length() + 1);
        }
      }
    }
    return null;
  }

  /** Dotted versions compared number by number: 1.10 is newer than 1.9. */
  static int compare(String a, String b) {
    String[] x = a.split("[._]");
    String[] y = b.split("[._]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Integer.compare(number(x, i), number(y, i));
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  private static int number(String[] parts, int i) {
    try {
      return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length < 1) {
      System.err.println("usage: UpdateServer VERSION [PORT [STATUS]]");
      System.exit(2);
    }
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
    int status = args.length > 2 ? Integer.parseInt(args[2]) : 200;
    File keystore = keystore();
    start(args[0], port, status, keystore);
    System.out.println("Update server: https://127.0.0.1:" + port + "/update offers " + args[0]
        + (status != 200 ? " (answers " + status + ")" : "") + "; trust store " + keystore);
  }
}
