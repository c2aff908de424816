/*
 * Stand-in for the messenger's server, which is not part of this project: it answers the app's
 * "INFO <id>" requests from a directory file. Each line of the file is one user, as tab-separated
 * <index>=<value> pairs of the info fields; field 36 is the user's id. The answer is "INFO <id>",
 * then that user's pairs on one line (an empty line for an unknown id).
 *
 * Run: java stubs/InfoServer.java <port, 0 for a free one> <directory file>
 * It prints the port it listens on.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class InfoServer {
    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            for (String pair : line.split("\t")) {
                if (pair.startsWith("36=")) {
                    users.put(pair.substring(3), line);
                }
            }
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println(server.getLocalPort());
        System.out.flush();
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client, users)).start();
        }
    }

    private static void serve(Socket client, Map<String, String> users) {
        try (Socket c = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("INFO ")) {
                    String id = line.substring(5).trim();
                    out.write("INFO " + id + "\n" + users.getOrDefault(id, "") + "\n");
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app went away
        }
    }
}
