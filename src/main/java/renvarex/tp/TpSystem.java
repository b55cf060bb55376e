package renvarex.tp;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TpSystem{
    static Main plugin;
    public TpSystem(Main m){plugin = m;}

    /**
     * This maps a target name to a requester name. Each target holds only one pending request.
     */
    public static Map <String, String> request = new HashMap<String, String>();
    /**
     * Returns whether a request for this target existed.
     */
    public static boolean removeRequest(String p){
        if(request.containsKey(p)){
            request.remove(p);
            return true;
        }else{
            return false;
        }
    }
    public static void sendRequest(Player p, Player p2){
        p.sendMessage("request was send to " + p2.getName());
        p2.sendMessage(p.getName()+ " Send teleportation request to you");
        p2.sendMessage("To accept teleportation type /tp accept");
        p2.sendMessage("To deny teleportation type /tp deny");
        TextComponent message = new TextComponent(ChatColor.GREEN+"Accept");
        // Clicking the text runs /tp accept as the player who clicked it.
        message.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND,"/tp accept") );
        p2.spigot().sendMessage(message);
        // A newer request to the same target replaces the older one.
        request.put(p2.getName(), p.getName());

    }




}
