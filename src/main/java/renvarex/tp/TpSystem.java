/*
 * Holds pending teleport requests in one static map from target name to requester name, shared by
 * the whole plugin. sendRequest notifies both players, sends a clickable Accept that runs /tp
 * accept, and stores the pair; a newer request to the same target overwrites the older one.
 */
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

    public static Map <String, String> request = new HashMap<String, String>();
    /**
     * Returns whether the target had a pending request to remove.
     */
    public static boolean removeRequest(String target){
        if(request.containsKey(target)){
            request.remove(target);
            return true;
        }else{
            return false;
        }
    }
    public static void sendRequest(Player requester, Player target){
        requester.sendMessage("request was send to " + target.getName());
        target.sendMessage(requester.getName()+ " Send teleportation request to you");
        target.sendMessage("To accept teleportation type /tp accept");
        target.sendMessage("To deny teleportation type /tp deny");
        TextComponent message = new TextComponent(ChatColor.GREEN+"Accept");
        message.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND,"/tp accept") );
        target.spigot().sendMessage(message);
        request.put(target.getName(), requester.getName());

    }




}
