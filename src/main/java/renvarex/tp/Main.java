/*
 * Runs the /tp command for players: teleports to coordinates or to other players, paid in
 * experience levels, plus operator commands that skip the cost or change it. Each call reads the
 * cost, the message texts and the arg.pl and arg.loc switches from the plugin config, then
 * branches on how many arguments were given. Player-to-player teleports go through TpSystem's
 * shared static map keyed by target name: /tp <player> records a request, and /tp accept or deny
 * removes it and acts on it. onEnable must run first so the config has its defaults and tpSystem
 * exists.
 */
package renvarex.tp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements CommandExecutor {
    /**
     * Static handle to the running plugin, set in onEnable.
     */
    public static Main main;
    FileConfiguration config = getConfig();
    TpSystem tpSystem;
    @Override
    public void onEnable() {
        // Copies default values into the loaded config, and saveConfig writes them to disk, so the
        // tp.cost, msg.1 to msg.9, arg.pl and arg.loc keys read below have values.
        config.options().copyDefaults(true);
        saveConfig();
        main = this;
        tpSystem = new TpSystem(this);
    }

    @Override
    public void onDisable() {

    }
    /**
     * Returns true when the command was handled; it returns false only on the accept and deny
     * paths when there is no request or the requester is offline, which makes Bukkit show the
     * command's usage text.
     */
    public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args){
        if(cmd.getName().equalsIgnoreCase("tp")){
            if(!(sender instanceof Player)){
                sender.sendMessage("Only players can use /tp");
                return true;
            }
            Player p = (Player) sender;
            // The cost is read on every call, so a cost set by /tp cost applies to the next
            // command without a restart; getString returns the stored number as text.
            String costString = config.getString("tp.cost");
            String msg1 = config.getString("msg.1");
            String msg2 = config.getString("msg.2");
            String msg3 = config.getString("msg.3");
            String msg4 = config.getString("msg.4");
            String msg5 = config.getString("msg.5");
            String msg6 = config.getString("msg.6");
            String msg7 = config.getString("msg.7");
            String msg8 = config.getString("msg.8");
            String msg9 = config.getString("msg.9");
            String allowPlayers = config.getString("arg.pl");
            String allowLocations = config.getString("arg.loc");
            int cost = Integer.valueOf(costString);

            // The argument count picks the mode: 4 is operator coordinates, 3 is paid coordinates,
            // 2 is setting the cost or an operator player teleport, and 1 is accept, deny or a
            // request; any other count does nothing and returns true.
            if(args.length == 4){
                // /tp x y z admin
                if(args[3].equalsIgnoreCase("admin")){
                    // Operators skip both the arg.loc switch and the level cost here.
                    if(p.isOp()) {
                        World w = p.getWorld();
                        int x, y, z;
                        try {
                            x = Integer.valueOf(args[0]);
                            y = Integer.valueOf(args[1]);
                            z = Integer.valueOf(args[2]);
                        } catch (NumberFormatException e) {
                            p.sendMessage(ChatColor.RED + "!!Coordinates must be whole numbers!!");
                            return true;
                        }
                        // Coordinates are whole numbers in the player's current world, so "/tp 10
                        // 64 -5 admin" moves them to (10, 64, -5) in the same world.
                        Location loc = new Location(w, x, y, z);
                        p.teleport(loc);
                    }else {
                        p.sendMessage(msg5);
                    }
                }
            }else if(args.length == 3){
                // /tp x y z
                if(allowLocations.equalsIgnoreCase("true")){
                    World w = p.getWorld();
                    int x, y, z;
                    try {
                        x = Integer.valueOf(args[0]);
                        y = Integer.valueOf(args[1]);
                        z = Integer.valueOf(args[2]);
                    } catch (NumberFormatException e) {
                        p.sendMessage(ChatColor.RED + "!!Coordinates must be whole numbers!!");
                        return true;
                    }
                    Location loc = new Location(w, x, y, z);
                    // The player teleports first, then pays: level 7 with cost 5 leaves level 2,
                    // while level 3 gets msg1 and then "2 " plus msg4, the number of levels
                    // missing.
                    if(p.getLevel()>=cost) {
                        p.teleport(loc);
                        p.setLevel(p.getLevel() - cost);
                    }else {
                        p.sendMessage(msg1);
                        p.sendMessage(cost - p.getLevel() + " " + msg4);
                    }
                }else if(allowLocations.equalsIgnoreCase("false")){
                    p.sendMessage("You are not suppose to teleport to designated location");
                }
            }else if(args.length == 2){
                if(args[0].equalsIgnoreCase("cost")){
                    if(p.isOp()) {
                        try {
                            int newcost = Integer.parseInt(args[1]);
                            // The new cost is set in memory and announced to everyone online;
                            // saveConfig below runs even when parsing failed, writing the
                            // unchanged config.
                            config.set("tp.cost", newcost);
                            for(Player pl : Bukkit.getOnlinePlayers()){
                                pl.sendMessage(msg6 + " " + newcost);
                            }
                        } catch (Exception e) {
                            p.sendMessage(ChatColor.RED + "!!Cost value must be a number!!");
                        }
                        saveConfig();
                    }else {
                        p.sendMessage(msg5);
                    }
                }
                        // /tp <player> admin
                else if(args[1].equalsIgnoreCase("admin")) {
                    if (p.isOp()) {
                        Player target = Bukkit.getPlayer(args[0]);
                        if (target == null) {
                            p.sendMessage(msg2);
                        } else {
                            if (target == p) {
                                p.sendMessage(msg3);
                            } else {
                                // Operator teleport to a player is immediate and free, with no
                                // request.
                                p.teleport(target);
                            }
                        }
                    }else {
                        p.sendMessage(msg5);
                    }
                }
            }else if(args.length == 1){

                if(args[0].equalsIgnoreCase("accept")){
                    if(!tpSystem.request.containsKey(p.getName())){
                        p.sendMessage(msg7);
                        return false;
                    }
                    else {
                        // The map value is the requester's name, looked up among online players
                        // and null if they are gone.
                        Player requester = Bukkit.getPlayer(tpSystem.request.get(p.getName()));

                        // The request is removed before the requester is checked, so a request
                        // from a player who has logged off is dropped.
                        tpSystem.removeRequest(p.getName());
                        if(requester==null){
                            return false;
                        }else{
                            // Levels are checked again at acceptance because they may have changed
                            // since the request; if the requester is short, nothing happens and
                            // the request is already gone.
                            if(requester.getLevel()>= cost){
                                requester.teleport(p);
                                requester.setLevel(requester.getLevel() - cost);

                            }
                        }
                    }
                }
                else if(args[0].equalsIgnoreCase("deny")){
                    if(!tpSystem.request.containsKey(p.getName())){
                        p.sendMessage(msg7);
                        return false;
                    }
                    else {
                        Player requester = Bukkit.getPlayer(tpSystem.request.get(p.getName()));

                        tpSystem.removeRequest(p.getName());
                        if(requester==null){
                            return false;
                        }
                        requester.sendMessage(msg8);
                        p.sendMessage(msg9 + requester.getName());
                    }
                }

                        // /tp <player>
              else if (allowPlayers.equalsIgnoreCase("true")){
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target == null){
                        p.sendMessage(msg2);
                    }else{
                        if(target == p){
                            p.sendMessage(msg3);
                        }else {
                            // Only the level is checked here; nothing is deducted until the target
                            // accepts, and the message shows the full cost rather than the
                            // shortfall.
                            if(p.getLevel()>=cost){
                                // The map is keyed by target name, so this replaces any earlier
                                // pending request to the same target.
                                tpSystem.sendRequest(p, target);
                            }else {
                                p.sendMessage(msg1);
                                p.sendMessage(cost+ " "+msg4);
                            }
                        }
                    }

                }else if(allowPlayers.equalsIgnoreCase("false")){
                    p.sendMessage("You are not supposed to teleport to other players");
                }
            }
        }
        return true;
    }

}
