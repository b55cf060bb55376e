// Stands in for the game server, not a server: it loads the plug-in and runs each input line
// "<player or console> /<command> <args...>" as that sender's command.
package console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private final World world = new World() { };
    private final PrintStream out;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { out.println("console: " + message); }
        public String getName() { return "console"; }
        public boolean isOp() { return true; }
    };

    public ConsoleServer(PrintStream out) { this.out = out; }

    public static void main(String[] args) throws Exception {
        new ConsoleServer(System.out).run(args, new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(String[] players, BufferedReader in) throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        Bukkit.online.clear();
        for (String player : players) Bukkit.online.add(new ConsolePlayer(player.split(":")));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayer(words[0]);
            // Bukkit lower-cases the label and also matches aliases; here the label must equal a
            // key under commands in plugin.yml exactly.
            String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
            if (sender == null) {
                out.println("No player named " + words[0] + " is online");
            } else if (!commands.containsKey(label)) {
                out.println("Unknown command: " + line.trim());
            } else {
                // The boolean from onCommand is ignored here, whereas Bukkit sends the command's
                // usage text from plugin.yml when it returns false.
                try {
                    ((CommandExecutor) plugin).onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
                } catch (RuntimeException e) {
                    out.println("An internal error occurred in /" + label + ": " + e);
                }
            }
        }
        plugin.onDisable();
    }

    /** A player at 0 64 0 who prints what he receives, his teleports and his levels. */
    class ConsolePlayer implements Player {
        private final String name;
        private final boolean op;
        private int level;
        private Location location = new Location(world, 0, 64, 0);

        ConsolePlayer(String[] fields) {
            name = fields[0];
            level = Integer.parseInt(fields[1]);
            op = fields.length > 2 && fields[2].equals("op");
        }

        public void sendMessage(String message) { out.println(name + ": " + message); }
        public String getName() { return name; }
        public boolean isOp() { return op; }
        public World getWorld() { return world; }
        public Location getLocation() { return location; }
        public int getLevel() { return level; }

        public void setLevel(int level) {
            out.println(name + " level " + this.level + " -> " + level);
            this.level = level;
        }

        public boolean teleport(Location to) {
            location = to;
            out.println(name + " teleports to " + to.getX() + " " + to.getY() + " " + to.getZ());
            return true;
        }

        public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(BaseComponent component) {
                    ClickEvent click = component.getClickEvent();
                    out.println(name + ": " + component.toPlainText() + (click == null ? "" : " [click runs " + click.getValue() + "]"));
                }
            };
        }
    }
}
