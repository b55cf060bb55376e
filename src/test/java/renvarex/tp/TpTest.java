/*
 * Drives the plug-in end to end through ConsoleServer: each test scripts command lines for named
 * players and compares the whole printed transcript with the expected one. Every run builds a new
 * plug-in instance, so only config.yml and the static TpSystem.request carry state from one run to
 * the next, and freshPluginFolder resets both before each test.
 */
package renvarex.tp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;

import console.ConsoleServer;
import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TpTest {
    private static final File CONFIG = new File("plugins/Tp/config.yml");
    /**
     * Transcript of alice asking to teleport to bob: alice's confirmation comes first, then bob's
     * four lines; the last is a clickable component, which the console player prints with the
     * command its click runs.
     */
    private static final String[] REQUEST_TO_BOB = {"alice: request was send to bob", "bob: alice Send teleportation request to you",
            "bob: To accept teleportation type /tp accept", "bob: To deny teleportation type /tp deny",
            "bob: " + ChatColor.GREEN + "Accept [click runs /tp accept]"};

    @BeforeEach
    void freshPluginFolder() {
        // Removing the file makes the next enable start from the bundled defaults instead of
        // values saved by an earlier test.
        CONFIG.delete();
        // The request map is static and outlives each plug-in instance, so a request left by an
        // earlier test could otherwise be accepted or denied here.
        TpSystem.request.clear();
    }

    /**
     * Players are space-separated "name:level" or "name:level:op" specs, and each input string
     * becomes one command line; all output comes back as one string.
     */
    private static String run(String players, String... input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ConsoleServer(new PrintStream(out, true, "UTF-8"))
                .run(players.split(" "), new BufferedReader(new StringReader(String.join("\n", input))));
        return out.toString("UTF-8");
    }

    private static String lines(String... lines) {
        // Ends with a separator because the server prints with println, so lines("a", "b") gives
        // "a", separator, "b", separator.
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    /**
     * A partial file is enough: keys it leaves out still come from the bundled defaults.
     */
    private static void config(String yaml) throws Exception {
        CONFIG.getParentFile().mkdirs();
        Files.write(CONFIG.toPath(), yaml.getBytes());
    }

    @Test
    void enablingWritesEveryDefaultAndTheCostSurvivesARestart() throws Exception {
        // The first run saves cost 2 and the second builds a new plug-in that reads it back, so
        // alice pays 2 (30 -> 28) rather than the default.
        run("alice:30:op", "alice /tp cost 2");
        String written = new String(Files.readAllBytes(CONFIG.toPath()));
        for (String key : "cost: 2|pl: true|loc: true|'1':|'9':".split("\\|")) {
            assertTrue(written.contains(key), key);
        }
        assertEquals(lines("alice teleports to 1.0 2.0 3.0", "alice level 30 -> 28"), run("alice:30:op", "alice /tp 1 2 3"));
    }

    @Test
    void adminCoordinatesMoveOperatorsForFree() throws Exception {
        // Admin teleports charge nothing, are refused to non-operators, and still check that the
        // coordinates are whole numbers.
        assertEquals(lines("alice teleports to 10.0 70.0 -5.0", "bob: Only operators may do that.", "alice: " + ChatColor.RED
                + "!!Coordinates must be whole numbers!!"), run("alice:30:op bob:30", "alice /tp 10 70 -5 admin", "bob /tp 10 70 -5 admin",
                "alice /tp 1 2 x admin"));
    }

    @Test
    void coordinatesCostLevels() throws Exception {
        // Bob has 7 levels and a teleport costs 5 here: the first leaves him 2, and the second
        // reports 5 - 2 = 3 levels missing.
        assertEquals(lines("bob teleports to 1.0 2.0 3.0", "bob level 7 -> 2", "bob: You do not have enough levels.", "bob: 3 levels needed.",
                "bob: " + ChatColor.RED + "!!Coordinates must be whole numbers!!", "console: Only players can use /tp"),
                run("bob:7", "bob /tp 1 2 3", "bob /tp 4 5 6", "bob /tp 1.5 2 3", "console /tp 1 2 3"));
        // With loc turned off, the coordinate teleport is refused before any level check.
        config("arg:\n  loc: false\n");
        assertEquals(lines("bob: You are not suppose to teleport to designated location"), run("bob:7", "bob /tp 1 2 3"));
    }

    @Test
    void operatorsSetTheCost() throws Exception {
        // The new cost reaches every online player, bob then pays 1 (3 -> 2), and bob's attempt to
        // change it is refused.
        assertEquals(lines("alice: The teleport cost is now 1", "bob: The teleport cost is now 1", "bob teleports to 1.0 2.0 3.0",
                "bob level 3 -> 2", "alice: " + ChatColor.RED + "!!Cost value must be a number!!", "bob: Only operators may do that."),
                run("alice:30:op bob:3", "alice /tp cost 1", "bob /tp 1 2 3", "alice /tp cost x", "bob /tp cost 0"));
    }

    @Test
    void adminPlayerMovesOperatorsToThatPlayer() throws Exception {
        // Carol is moved first so alice has a known target; "CAROL" still finds her because the
        // player lookup ignores case.
        assertEquals(lines("carol teleports to 5.0 6.0 7.0", "alice teleports to 5.0 6.0 7.0", "alice: That player is not online.",
                "alice: You cannot teleport to yourself.", "bob: Only operators may do that."),
                run("alice:30:op bob:30 carol:0:op", "carol /tp 5 6 7 admin", "alice /tp CAROL admin", "alice /tp dave admin",
                        "alice /tp alice admin", "bob /tp alice admin"));
    }

    @Test
    void playerSendsARequest() throws Exception {
        // Bob, with 3 levels, cannot send a request, so no request lines follow for him.
        assertEquals(lines(REQUEST_TO_BOB) + lines("bob: You do not have enough levels.", "bob: 5 levels needed.",
                "alice: That player is not online.", "alice: You cannot teleport to yourself."),
                run("alice:30 bob:3", "alice /tp bob", "bob /tp alice", "alice /tp dave", "alice /tp alice"));
        config("arg:\n  pl: false\n");
        assertEquals(lines("alice: You are not supposed to teleport to other players"), run("alice:30 bob:3", "alice /tp bob"));
    }

    @Test
    void acceptMovesTheRequesterWhoPays() throws Exception {
        // Bob, an operator, first moves to 7 8 9; on accept, alice, the requester, goes to bob and
        // pays 5 (30 -> 25), while bob pays nothing.
        assertEquals(lines("bob teleports to 7.0 8.0 9.0") + lines(REQUEST_TO_BOB) + lines("alice teleports to 7.0 8.0 9.0", "alice level 30 -> 25"),
                run("alice:30 bob:0:op", "bob /tp 7 8 9 admin", "alice /tp bob", "bob /tp accept"));
        // Alice spends all 5 levels before bob accepts, so neither accept moves her, and together
        // they print only the "no pending" line.
        assertEquals(lines(REQUEST_TO_BOB) + lines("alice teleports to 1.0 2.0 3.0", "alice level 5 -> 0", "bob: You have no pending teleport request."),
                run("alice:5 bob:0", "alice /tp bob", "alice /tp 1 2 3", "bob /tp accept", "bob /tp accept"));
    }

    @Test
    void denyTellsBoth() throws Exception {
        // Deny uses up the request, so the second deny finds nothing pending.
        assertEquals(lines(REQUEST_TO_BOB) + lines("alice: Your teleport request was denied.", "bob: You denied the teleport request of alice",
                "bob: You have no pending teleport request."),
                run("alice:30 bob:0", "alice /tp bob", "bob /tp deny", "bob /tp deny"));
    }
}
