package com.welvinia.bottlerecycling.lib.util.notify;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Notifier {

    public enum DisplayType {
        TITLE, SUB_TITLE, ACTION_BAR, CHAT;

        /**
         * The name of this type in settings.
         */
        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Shows the text to a player in each display type given, a title and a sub-title together for
     * the duration in ticks. Other senders have no screen for titles: they get the text once as a
     * message.
     */
    public static void send(CommandSender to, String text, int duration, DisplayType... types) {
        List<DisplayType> shown = Arrays.asList(types);
        if (!(to instanceof Player)) {
            if (!shown.isEmpty()) {
                to.sendMessage(text);
            }
            return;
        }
        Player player = (Player) to;
        if (shown.contains(DisplayType.TITLE) || shown.contains(DisplayType.SUB_TITLE)) {
            player.sendTitle(shown.contains(DisplayType.TITLE) ? text : "",
                    shown.contains(DisplayType.SUB_TITLE) ? text : "", 10, duration, 20);
        }
        if (shown.contains(DisplayType.ACTION_BAR)) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
        }
        if (shown.contains(DisplayType.CHAT)) {
            player.sendMessage(text);
        }
    }
}
