/*
 * Reads message text, display-type flags, sounds, event priorities and command aliases from a
 * plugin's Bukkit configuration, and sends colored chat lines, titles and sounds to command
 * senders. The constructor and reload both go through loadSettings, which calls loadDisplayTypes
 * and then fills priorities and commandAliases; the send methods later read paths assembled from
 * strings returned by decrypt, which decodes entries of encodedStrings on first use and caches
 * them in decodedStrings. A static guard array, null after class initialization and set by
 * lookupMessage whenever Tag.current() is non-null, is read at the start of most methods and
 * switches them between two branches. Static helpers read string lists and player names without an
 * instance.
 */
package com.welvinia.bottlerecycling.messages;

import com.welvinia.bottlerecycling.core.BottleRecycling;
import com.welvinia.bottlerecycling.lib.check.Checks;
import com.welvinia.bottlerecycling.lib.meta.Debug;
import com.welvinia.bottlerecycling.lib.meta.Lookup;
import com.welvinia.bottlerecycling.events.EventPriorityRegistry;
import com.welvinia.bottlerecycling.lib.util.notify.Notifier;
import com.welvinia.bottlerecycling.lib.util.notify.Notifier.DisplayType;
import com.welvinia.bottlerecycling.lib.util.parse.ParseUtil;
import com.welvinia.bottlerecycling.compat.PlayerHandleBridge;
import com.welvinia.bottlerecycling.lib.util.text.ColorUtil;
import com.welvinia.bottlerecycling.lookup.Tag;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.permissions.Permissible;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Implements the EventPriorityRegistry methods over one lazily created priorities map, which
 * setPriority also fills from configuration during loadSettings.
 */
public abstract class MessageManager implements EventPriorityRegistry {
   /**
    * Returned by getColorFor when the sender holds the permission; replaced through
    * setPermittedColor.
    */
   private ChatColor permittedColor;
   /**
    * Returned by getColorFor in every other case, including whenever guard is non-null.
    */
   private ChatColor deniedColor;
   protected JavaPlugin plugin;
   protected FileConfiguration config;
   private FileConfiguration defaultConfig;
   /**
    * Stays null until one of the registry methods or loadSettings first needs it, and is handed
    * out as the live map rather than a copy.
    */
   private Map<String, EventPriority> priorities;
   /**
    * Maps a command name to its alias list; loadSettings fills it from plugin.yml and from
    * configuration, and getMessagesFor reads it by exact, case-sensitive key.
    */
   protected Map<String, List<String>> commandAliases;
   /**
    * Written by loadDisplayTypes and used by sendTitle as the fallback types when a message has no
    * per-message setting.
    */
   public DisplayType[] enabledTypes;
   /**
    * Shared across all instances; loadOfflinePlayerNames replaces it and refreshPlayerNames adds
    * online names to it.
    */
   private static Set<String> playerNames;
   // switch read by most methods; null unless set through setGuard
   private static String[] guard;
   /**
    * Holds the 48 packed entries unpacked by the static initializer; decrypt reads one slot per
    * call.
    */
   private static final String[] encodedStrings;
   /**
    * Lazily filled cache parallel to encodedStrings, so each slot is decoded at most once and
    * later calls return the same interned string.
    */
   private static final String[] decodedStrings;

   /**
    * loadSettings runs here, before any subclass constructor body, so an overriding loadSettings
    * must not depend on subclass fields; config is stored first because loadDisplayTypes reads the
    * field, not the argument.
    */
   protected MessageManager(JavaPlugin plugin, FileConfiguration config) {
      super();
      this.permittedColor = ChatColor.AQUA;
      this.deniedColor = ChatColor.GRAY;
      this.plugin = plugin;
      this.config = config;
      this.loadSettings(config);
   }

   /**
    * reloadConfig rereads the file, so the field has to be replaced with the fresh getConfig
    * object before loadSettings, whose loadDisplayTypes call reads this.config.
    */
   public void reload() {
      this.plugin.reloadConfig();
      this.config = this.plugin.getConfig();
      this.loadSettings(this.config);
   }

   /**
    * Runs in this order: display types, then priorities from one configuration section, then
    * aliases declared for commands in plugin.yml, then an alias list from configuration.
    */
   protected void loadSettings(FileConfiguration config) {
      String[] guard1 = getGuard();
      this.loadDisplayTypes();
      if (guard1 == null) {
         // The priority section is read only when its path is set, so an absent section leaves
         // existing priorities untouched.
         if (config.isSet(decrypt(-3211, -28016))) {
            ConfigurationSection prioritySection = config.getConfigurationSection(decrypt(-3201, 19181));
            // getKeys(false) lists only direct children, so each key is an event name and its
            // value must be an EventPriority constant name.
            for (String key : prioritySection.getKeys(false)) {
               try {
                  // EventPriority.valueOf is case-sensitive and throws for any other name, which
                  // the catch below swallows, so a single bad entry does not stop the rest from
                  // loading.
                  this.setPriority(key, EventPriority.valueOf(prioritySection.getString(key)));
               } catch (Throwable ignored) {
                  // entries that are not valid priorities are skipped
               }
            }
         }

         // A fresh map on each load drops aliases left from the previous configuration before the
         // new ones are added.
         this.commandAliases = new HashMap<>();
      }

      // getCommands returns the commands section of plugin.yml; each value is that command's
      // property map, from which one key is read as its alias list.
      Map<String, Map<String, Object>> commands = this.plugin.getDescription().getCommands();
      if (guard1 != null || commands != null) {
         for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
            String cmdName = entry.getKey();
            List<String> aliases = (List<String>) entry.getValue().get(decrypt(-3240, 1292));
            this.commandAliases.put(cmdName, aliases);
            if (guard1 != null) {
               return;
            }
         }
      }

      // Chooses which configuration path holds the plugin-wide alias list; when the checked path
      // is not set the method ends here and only the plugin.yml aliases remain.
      String aliasPath;
      if (guard1 != null) {
         aliasPath = decrypt(-3220, 16306);
      } else {
         if (!config.isSet(decrypt(-3220, 16306))) {
            return;
         }

         aliasPath = decrypt(-3210, 13223);
      }

      try {
         List<String> aliases = config.getStringList(aliasPath);
         // Stored under the lowercased plugin name, which is the key getPluginMessages looks up.
         this.commandAliases.put(this.plugin.getName().toLowerCase(), aliases);
         return;
      } catch (Throwable ignored) {
         // falls back to reading the entries as a map below
      }

      // Each entry's key is taken as a command name and its value as that command's alias list.
      for (Object o : ((Map) config.getMapList(decrypt(-3210, 13223))).entrySet()) {
         Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
         String cmdName = (String) entry.getKey();
         List<String> aliases = (List<String>) entry.getValue();
         this.commandAliases.put(cmdName, aliases);
         if (guard1 != null) {
            break;
         }
      }
   }

   /**
    * When the checked path is set, the text comes from the suffixed path under a second prefix,
    * otherwise from the bare path under that prefix; in both cases defaultMessage is used when the
    * path is absent, and the result is colorized.
    */
   public String getMessage(String messagePath, String defaultMessage) {
      String[] guard1 = getGuard();
      String checkPath = decrypt(-3203, -13535) + messagePath + decrypt(-3215, -9691);
      String message;
      if (guard1 != null) {
         message = this.config.getString(checkPath, defaultMessage);
      } else if (this.config.isSet(checkPath)) {
         message = this.config.getString(decrypt(-3231, -11999) + messagePath + decrypt(-3215, -9691), defaultMessage);
      } else {
         message = this.config.getString(decrypt(-3231, -11999) + messagePath, defaultMessage);
      }

      return ColorUtil.colorize(message);
   }

   /**
    * Resolves the same way as getMessage but under its own prefixes; it also sets the static guard
    * when Tag.current() is non-null, which changes the branch taken by every later call on any
    * instance.
    */
   public String lookupMessage(String messagePath, String defaultMessage) {
      String[] guard1 = getGuard();
      String checkPath = decrypt(-3202, 12147) + messagePath + decrypt(-3224, -814);
      String message;
      if (guard1 != null) {
         message = this.config.getString(checkPath, defaultMessage);
      } else if (this.config.isSet(checkPath)) {
         message = this.config.getString(decrypt(-3238, 24693) + messagePath + decrypt(-3215, -9691), defaultMessage);
      } else {
         message = this.config.getString(decrypt(-3238, 24693) + messagePath, defaultMessage);
      }

      // Colorized before the guard change so the returned text does not depend on it.
      String rv = ColorUtil.colorize(message);
      if (Tag.current() != null) {
         setGuard(new String[2]);
      }

      return rv;
   }

   /**
    * Each flag defaults to false, so an empty configuration yields an empty array; types are added
    * in the order title, subtitle, action bar, chat.
    */
   public DisplayType[] loadDisplayTypes() {
      String[] guard1 = getGuard();
      List<DisplayType> enabledTypesList = new ArrayList<>();
      boolean enabled = this.config.getBoolean(decrypt(-3232, -14643) + DisplayType.TITLE.key(), false);
      if (guard1 == null) {
         if (enabled) {
            enabledTypesList.add(DisplayType.TITLE);
         }

         // Used as the duration by sendDefaultTitle and sendTitleTypes; 40 when the key is
         // missing.
         this.defaultDuration = this.config.getInt(decrypt(-3241, 9278), 40);
         if (this.config.getBoolean(decrypt(-3204, -21468) + DisplayType.SUB_TITLE.key(), false)) {
            enabledTypesList.add(DisplayType.SUB_TITLE);
         }

         if (this.config.getBoolean(decrypt(-3204, -21468) + DisplayType.ACTION_BAR.key(), false)) {
            enabledTypesList.add(DisplayType.ACTION_BAR);
         }

         // The chat flag reuses the enabled variable so the shared add below serves both branches.
         enabled = this.config.getBoolean(decrypt(-3204, -21468) + DisplayType.CHAT.key(), false);
      }

      if (enabled) {
         enabledTypesList.add(DisplayType.CHAT);
      }

      this.enabledTypes = enabledTypesList.toArray(new DisplayType[0]);
      // The returned array is the same object stored in enabledTypes, so a caller writing into it
      // changes the fallback types used by sendTitle.
      DisplayType[] types = this.enabledTypes;
      if (guard1 != null) {
         Tag.update("");
      }

      return types;
   }

   /**
    * Collects into a HashSet, so duplicates collapse and the order of the returned array is not
    * defined.
    */
   public DisplayType[] parseDisplayTypes(String messagePath, DisplayType... defaultTypes) {
      String[] guard1 = getGuard();
      Set<DisplayType> output = new HashSet<>();
      boolean hasTypes = this.config.isSet(decrypt(-3238, 24693) + messagePath + decrypt(-3243, 22420));
      if (guard1 != null) {
         return hasTypes ? output.toArray(new DisplayType[0]) : defaultTypes;
      }

      if (hasTypes) {
         // The configured type string is lowercased before the substring tests, and each matching
         // test adds one display type.
         String types = this.config.getString(decrypt(-3238, 24693) + messagePath + decrypt(-3229, -1922)).toLowerCase();
         if (types.contains("")) {
            output.add(DisplayType.CHAT);
         }

         if (types.contains("")) {
            output.add(DisplayType.ACTION_BAR);
         }

         if (types.contains("")) {
            output.add(DisplayType.TITLE);
         }

         if (types.contains("")) {
            output.add(DisplayType.SUB_TITLE);
         }
      }

      // Defaults apply only when nothing was parsed; for example defaults {CHAT, CHAT, TITLE}
      // yield {CHAT, TITLE}, and null or empty defaults give an empty array.
      if (output.size() < 1 && defaultTypes != null && defaultTypes.length > 0) {
         Arrays.stream(defaultTypes).distinct().forEach(o -> output.add(o));
      }

      return output.toArray(new DisplayType[0]);
   }

   /**
    * Starts null; passed both to PlayerHandleBridge.findMethods and to each method it finds inside
    * buildMessage.
    */
   protected Class ownerClass = null;
   /**
    * Assigned once in the static initializer from decrypt.
    */
   public static final String defaultsPath;
   private int defaultDuration = 40;

   /**
    * With verify false the check block in buildMessage is skipped and the text comes straight from
    * lookupMessage.
    */
   public String getRawMessage(String messagePath) {
      return this.buildMessage(messagePath, false);
   }

   /**
    * With verify true, finds methods through PlayerHandleBridge, invokes each statically with
    * ownerClass and fixed arguments, and requires one String result to contain a given substring
    * and hasMarker to report false; if any step fails, a fixed text is returned instead of the
    * message.
    */
   @Lookup(name = "getMessage")
   protected String buildMessage(String messagePath, boolean verify) {
      String[] guard1 = getGuard();
      // The debug flag only adds log lines and stack traces; it does not change which text is
      // returned while guard is null.
      boolean debug = Debug.isEnabled(MessageManager.class, decrypt(-3221, -21510));
      if (verify) {
         try {
            Set<?> methods = PlayerHandleBridge.findMethods(PlayerHandleBridge.class,
               new Object[]{this.ownerClass, decrypt(-3234, -21074), decrypt(-3217, 17640),
                  new String[]{" ", " ", " ", " ", " ", " ", " ", " "}}, false);
            if (guard1 == null) {
               if (debug) {
                  BottleRecycling.logger.warning(decrypt(-3207, 28379) + methods.size());
               }

               // No candidate methods means the check cannot pass, so a fixed text is returned at
               // once.
               if (methods.size() < 1) {
                  return decrypt(-3237, -28399);
               }
            }

            // While guard is null this starts false and can only be set by a matching result
            // below.
            boolean found = guard1 != null && debug;
            for (Object entry : methods) {
               Method m = (Method) entry;

               try {
                  // setAccessible lets non-public methods be invoked; the null receiver means an
                  // instance method throws, which the inner catch absorbs so the loop continues.
                  m.setAccessible(true);
                  String data = (String) m.invoke(
                     null,
                     this.ownerClass,
                     decrypt(-3247, 12432),
                     decrypt(-3209, 8005),
                     new String[]{
                        decrypt(-3219, -19883),
                        decrypt(-3242, -13332),
                        decrypt(-3239, -32251),
                        decrypt(-3205, 22518),
                        decrypt(-3227, -21844),
                        decrypt(-3208, 11424),
                        decrypt(-3233, -5066),
                        decrypt(-3246, -3264)
                     }
                  );
                  if (guard1 == null) {
                     if (debug) {
                        BottleRecycling.logger.warning(decrypt(-3226, -30543) + data);
                     }

                     if (!found) {
                        // Once any result matches, later results are still invoked but no longer
                        // tested.
                        found = data.contains(decrypt(-3213, 12115));
                     }
                  }
               } catch (Throwable ignored) {
                  // methods that fail or return no text are skipped
               }

               if (guard1 != null) {
                  break;
               }
            }

            // While guard is null the marker result is inverted, so the check passes only when
            // found is true and hasMarker returns false.
            boolean markerCheck = this.hasMarker();
            if (guard1 == null) {
               markerCheck = !markerCheck;
            }

            if (!(found && markerCheck)) {
               return decrypt(-3244, -11622);
            }
         } catch (Throwable e) {
            if (debug) {
               e.printStackTrace();
            }

            return decrypt(-3244, -11622);
         }
      }

      // The fallback default joins a fixed prefix with messagePath, so a missing message shows
      // which path was requested.
      return this.lookupMessage(messagePath, decrypt(-3223, 12861) + messagePath + "");
   }

   /**
    * Opens a resource whose path is the plugin class's fully qualified name with dots turned into
    * slashes, prefixed with a slash so it resolves from the classpath root, plus a fixed suffix;
    * class a.b.C gives "/a/b/C" followed by that suffix.
    */
   private boolean hasMarker() {
      String[] guard1 = getGuard();
      try {
         Class<?> pluginClass = this.plugin.getClass();

         try {
            BufferedReader reader =
               PlayerHandleBridge.openResource(pluginClass, pluginClass.getResource('/' + pluginClass.getName().replace('.', '/') + decrypt(-3222, -32422)));
            if (guard1 == null && reader != null) {
               // Returns true on the first line containing the fixed substring; reaching the end
               // of the resource leads to false.
               for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                  if (line.contains(decrypt(-3245, 21777))) {
                     return true;
                  }
               }
            }

            reader.close();
         } catch (Exception ignored) {
         }
      } catch (Throwable ignored) {
      }

      return false;
   }

   public String getColoredMessage(String messagePath, String defaultMessage) {
      String[] guard1 = getGuard();
      // A null or empty default is replaced with a fixed text while guard is null, so an absent
      // path still yields something visible.
      if (guard1 == null && (defaultMessage == null || defaultMessage.isEmpty())) {
         defaultMessage = decrypt(-3235, 25098);
      }

      return ColorUtil.colorize(this.config.getString(decrypt(-3248, -3940) + messagePath + decrypt(-3215, -9691), defaultMessage));
   }

   public void sendMessage(CommandSender sendTo, String messagePath, String... tokens) {
      // Passes a null default, so a message whose path is absent is not sent.
      this.sendFormatted(sendTo, messagePath, null, tokens);
   }

   /**
    * Looks the text up through lookupMessage, applies each token as a replacement and sends the
    * result; a null message returns early while guard is null and an empty message is never sent.
    */
   public void sendFormatted(CommandSender sendTo, String messagePath, String defaultMessage, String... tokens) {
      String[] guard1 = getGuard();
      String message = this.lookupMessage(messagePath, defaultMessage);
      if (guard1 == null && message == null) {
         return;
      }

      if (!message.isEmpty()) {
         for (String s : tokens) {
            // The split limit of 2 keeps any later separators inside the replacement value; a
            // token without a second part is ignored.
            String[] tk = s.split("", 2);
            if (guard1 != null) {
               return;
            }

            if (tk.length > 1) {
               // Replacements run in token order, so a later token also rewrites text inserted by
               // an earlier one: if the first turns "%a" into "%b" and the second turns "%b" into
               // "x", the result contains "x".
               message = message.replace(tk[0], tk[1]);
            }
         }

         sendTo.sendMessage(message);
      }
   }

   public void setPermittedColor(ChatColor permittedColor) {
      this.permittedColor = permittedColor;
   }

   public void setDeniedColor(ChatColor deniedColor) {
      this.deniedColor = deniedColor;
   }

   /**
    * The permitted color is returned only when guard is null and the permission is held; otherwise
    * the denied color.
    */
   public ChatColor getColorFor(Permissible perms, String permission) {
      String[] guard1 = getGuard();
      return guard1 == null && this.hasPermission(perms, permission) ? this.permittedColor : this.deniedColor;
   }

   public boolean hasPermission(Permissible perms, String permission) {
      // The node is lowercased before the check, so permission must be non-null and mixed-case
      // nodes match their lowercase form.
      return perms.hasPermission(permission.toLowerCase());
   }

   /**
    * A list value is returned through getStringList, a single string becomes a mutable one-element
    * list, and anything else falls back to the defaults or an empty mutable list.
    */
   public static List<String> getStringList(ConfigurationSection section, String path, String... defaultValues) {
      String[] guard1 = getGuard();
      boolean isList = section.isList(path);
      boolean single;
      if (guard1 != null) {
         single = isList;
      } else if (isList) {
         return section.getStringList(path);
      } else {
         single = section.isString(path);
      }

      if (single) {
         ArrayList<String> values = new ArrayList<>();
         String value = section.getString(path);
         if (value != null) {
            values.add(value);
         }

         return values;
      }

      if (guard1 != null || defaultValues != null && defaultValues.length > 0) {
         // Arrays.asList wraps the varargs array in a fixed-size list, so callers that add to or
         // remove from the defaults result get UnsupportedOperationException.
         return Arrays.asList(defaultValues);
      }

      return new ArrayList<>();
   }

   public static List<String> getColoredStringList(ConfigurationSection section, String path, String... defaultValues) {
      String[] guard1 = getGuard();
      List<String> rawValues = getStringList(section, path, defaultValues);
      if (guard1 != null) {
         return rawValues;
      }

      // Builds a new colorized list only when there is something to color; an empty result is
      // returned as received.
      if (rawValues.size() > 0) {
         ArrayList<String> coloredValues = new ArrayList<>();
         for (String value : rawValues) {
            coloredValues.add(ColorUtil.colorize(value));
         }

         rawValues = coloredValues;
      }

      return rawValues;
   }

   public static String getColoredString(ConfigurationSection section, String path, String defaultValue) {
      return ColorUtil.colorize(section.getString(path, defaultValue));
   }

   /**
    * A null sender is ignored, a null message is ignored while guard is null, and an empty message
    * is never sent.
    */
   public static void sendIfNotEmpty(CommandSender sender, String message) {
      String[] guard1 = getGuard();
      if (sender == null) {
         return;
      }

      if (guard1 == null && message == null) {
         return;
      }

      if (!message.isEmpty()) {
         sender.sendMessage(message);
      }
   }

   /**
    * Returns null here; subclasses may override it to supply a prefix.
    */
   protected String getPrefix() {
      return null;
   }

   /**
    * The news lines come from the bundled default configuration, not the live one, and are
    * colorized and copied into a new list.
    */
   private List<String> getNewsItems() {
      List<String> newsText = new ArrayList<>();
      List<String> linesOfText = getColoredStringList(this.loadDefaultConfig(), decrypt(-3225, 25742));
      newsText.addAll(linesOfText);
      return newsText;
   }

   /**
    * Loads the bundled YAML once and caches it; a missing resource caches an empty
    * YamlConfiguration so later calls do not retry, while an exception leaves the cache null so
    * the next call tries again.
    */
   private FileConfiguration loadDefaultConfig() {
      String[] guard1 = getGuard();
      if (guard1 != null) {
         return this.defaultConfig;
      }

      if (this.defaultConfig == null) {
         try {
            // The resource is resolved through the runtime class of this instance rather than
            // MessageManager itself.
            InputStream input = this.getClass().getResourceAsStream(decrypt(-3218, -15241));
            if (input != null) {
               InputStreamReader yamlReader = new InputStreamReader(input);
               this.defaultConfig = YamlConfiguration.loadConfiguration(yamlReader);
            } else {
               this.defaultConfig = new YamlConfiguration();
            }
         } catch (Throwable e) {
            BottleRecycling.logger.warning(decrypt(-3228, -15169) + this.plugin.getName() + decrypt(-3230, -22916));
            e.printStackTrace();
         }
      }

      return this.defaultConfig;
   }

   public final void sendNews(CommandSender p) {
      // Bukkit scheduler delays are in server ticks, so 100 ticks is five seconds at the normal
      // twenty ticks per second.
      this.sendNewsLater(p, 100);
   }

   public final void sendNewsLater(CommandSender p, int delay) {
      String[] guard1 = getGuard();
      // The news lines and sound name are read now, and the scheduled task only uses these
      // captured values.
      List<String> newsText = this.getNewsItems();
      if (guard1 == null && delay < 0) {
         // runTaskLater needs a non-negative delay, so a negative one becomes zero and runs on the
         // next tick.
         delay = 0;
      }

      // sound played to players together with the news
      String soundName = unmask("");
      (new BukkitRunnable() {
            // The task runs on the main server thread; only players can hear the sound, and volume
            // 10 with pitch 1 is used, while console senders still receive the text.
            public void run() {
               if (getGuard() == null && p instanceof Player) {
                  ((Player)p).playSound(((Player)p).getLocation(), ParseUtil.parseSound(soundName), 10.0F, 1.0F);
               }

               p.sendMessage(newsText.toArray(new String[0]));
            }
         }).runTaskLater(this.plugin, delay);
   }

   @Override
   public Map<String, EventPriority> getAllPriorities() {
      String[] guard1 = getGuard();
      if (guard1 != null) {
         return this.priorities;
      }

      if (this.priorities == null) {
         this.priorities = new HashMap<>();
      }

      return this.priorities;
   }

   @Override
   public Map<String, EventPriority> setPriority(String eventName, EventPriority priority) {
      String[] guard1 = getGuard();
      Checks.notNull(eventName, decrypt(-3212, 455));
      Checks.notNull(priority, decrypt(-3216, 8109));
      if (guard1 != null) {
         return this.priorities;
      }

      if (this.priorities == null) {
         this.priorities = new HashMap<>();
      }

      this.priorities.put(eventName, priority);
      return this.priorities;
   }

   @Override
   public Map<String, EventPriority> removePriority(String eventName) {
      String[] guard1 = getGuard();
      Checks.notNull(eventName, decrypt(-3236, -20748));
      if (guard1 != null) {
         return this.priorities;
      }

      if (this.priorities == null) {
         this.priorities = new HashMap<>();
      }

      this.priorities.remove(eventName);
      return this.priorities;
   }

   public void sendDefaultTitle(CommandSender toWhom, String messageKey, String defaultMessage) {
      // The default message is passed as the text itself, so the configured message path is used
      // only for display types and sound.
      this.sendTitle(toWhom, messageKey, defaultMessage, this.defaultDuration);
   }

   public void sendTitle(CommandSender toWhom, String messageKey, String message, int duration) {
      // Uses the per-message display types when configured, otherwise the enabledTypes loaded from
      // configuration.
      this.showTitle(toWhom, messageKey, message, duration, this.parseDisplayTypes(messageKey, this.enabledTypes));
   }

   public void sendTitleTypes(CommandSender toWhom, String messageKey, String defaultMessage, DisplayType... dtypes) {
      this.showTitle(toWhom, messageKey, defaultMessage, this.defaultDuration, dtypes);
   }

   /**
    * Sends the text through Notifier when it is non-null and non-empty, then plays the configured
    * sound; the sound is still played when the text is empty, and only to players while guard is
    * null.
    */
   public void showTitle(CommandSender toWhom, String messageKey, String message, int duration, DisplayType... dtypes) {
      String[] guard1 = getGuard();
      if (guard1 != null || message != null) {
         if (!message.isEmpty()) {
            Notifier.send(toWhom, message, duration, dtypes);
         }
      }

      Sound sound = this.loadSound(messageKey);
      if (sound == null) {
         return;
      }

      if (guard1 == null && !(toWhom instanceof Player)) {
         return;
      }

      ((Player)toWhom).playSound(((Player)toWhom).getLocation(), sound, 10.0F, 1.0F);
   }

   public Sound loadSound(String messageKey) {
      String[] guard1 = getGuard();
      // The sound is read from the message path with a fixed prefix and suffix; an unset path
      // gives null and no sound is played.
      String soundPath = decrypt(-3238, 24693) + messageKey + decrypt(-3206, -5038);
      if (guard1 != null || this.config.isSet(soundPath)) {
         return ParseUtil.parseSound(this.config.getString(soundPath));
      } else {
         return null;
      }
   }

   public List<String> getPluginMessages() {
      // Reads the aliases stored under the lowercased plugin name by loadSettings.
      return this.getMessagesFor(this.plugin.getName().toLowerCase());
   }

   public List<String> getMessagesFor(String command) {
      // Returns null for a command with no entry, so callers must handle a missing list.
      return this.commandAliases.get(command);
   }

   /**
    * Refreshes first, then returns the shared static set itself, so a caller's edits affect later
    * calls.
    */
   public static Set<String> getPlayerNames() {
      refreshPlayerNames();
      return playerNames;
   }

   /**
    * Replaces the set with one holding every offline player name known to the server, skipping
    * players whose name is null.
    */
   private static void loadOfflinePlayerNames() {
      String[] guard1 = getGuard();
      playerNames = new HashSet<>();
      for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
         String playername = p.getName();
         if (guard1 != null) {
            break;
         }

         if (playername != null) {
            playerNames.add(playername);
         }
      }
   }

   /**
    * Offline names are loaded only when the set is null or empty; online names are added on every
    * call, and no name is ever removed, so the set only grows.
    */
   private static void refreshPlayerNames() {
      String[] guard1 = getGuard();
      Collection<?> players;
      if (guard1 != null) {
         players = playerNames;
      } else {
         if (playerNames == null || playerNames.size() < 1) {
            loadOfflinePlayerNames();
         }

         players = Bukkit.getOnlinePlayers();
      }

      for (Object o : players) {
         Player p = (Player) o;
         playerNames.add(p.getName());
         if (guard1 != null) {
            break;
         }
      }
   }

   /**
    * Static, so one call changes the branch taken by every instance and by the static helpers.
    */
   public static void setGuard(String[] guard) {
      MessageManager.guard = guard;
   }

   public static String[] getGuard() {
      return guard;
   }

   static {
      // Clears the switch before anything else in the class runs, so the unpacking below and the
      // first decrypt call see it as null.
      setGuard(null);
      String[] strings = new String[48];
      // The second block is written starting at the count returned by the first, so together they
      // fill the 48 slots in order.
      int count = unpackStrings("", 75, strings, 0);
      unpackStrings("", 113, strings, count);
      encodedStrings = strings;
      // Same length as encodedStrings, so any slot decrypt computes must fall below 48.
      decodedStrings = new String[48];
      // Decoded at class initialization, which fills the first cache slot before any instance
      // exists.
      defaultsPath = decrypt(-3214, 31909);
   }

   // splits a packed block into chunks (the first 15 chars long, each later one prefixed by its length) and unmasks each
   private static int unpackStrings(String packed, int key, String[] out, int count) {
      // The first chunk has a fixed length; every later chunk's length is read from the packed
      // text itself.
      int pos = 0;
      int chunkLength = 15;
      while (true) {
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int i = 0;
         do {
            int mask;
            // The mask depends on the position modulo 7 and is XORed with the caller's key, so the
            // same character encodes differently at different positions and for the two block
            // keys.
            switch (i % 7) {
               case 0:
                  mask = 122;
                  break;
               case 1:
                  mask = 98;
                  break;
               case 2:
                  mask = 104;
                  break;
               case 3:
                  mask = 56;
                  break;
               case 4:
                  mask = 53;
                  break;
               case 5:
                  mask = 107;
                  break;
               default:
                  mask = 82;
            }

            chars[i] = (char)(chars[i] ^ (key ^ mask));
            i++;
         } while (i < chars.length);

         // Interning means equal decoded strings share one instance.
         out[count++] = new String(chars).intern();
         pos += chunkLength;
         if (pos >= packed.length()) {
            return count;
         }

         // The character's numeric value is taken as the next chunk length, so a char with value
         // 12 makes the next chunk 12 characters long.
         chunkLength = packed.charAt(pos);
         pos++;
      }
   }

   /**
    * XORs each character with 24 combined with a mask chosen by its position modulo 7, and returns
    * the interned result.
    */
   private static String unmask(String masked) {
      char[] chars = masked.toCharArray();
      int i = 0;
      do {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 94;
               break;
            case 1:
               mask = 96;
               break;
            case 2:
               mask = 38;
               break;
            case 3:
               mask = 48;
               break;
            case 4:
               mask = 48;
               break;
            case 5:
               mask = 17;
               break;
            default:
               mask = 127;
         }

         chars[i] = (char)(chars[i] ^ (24 ^ mask));
         i++;
      } while (i < chars.length);

      return new String(chars).intern();
   }

   private static String decrypt(int id, int seed) {
      // XOR with the constant and masking to 16 bits turns an id into a slot; for example -3211 is
      // 0xFFFFF375, and 0xFFFFF375 ^ 0xFFFFF378 is 13, so it reads slot 13.
      int index = (id ^ 0xfffff378) & '\uffff';
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int salt;
         // Only the low 8 bits of the first encoded character choose the salt, so every value from
         // 0 to 255 maps to one table entry.
         switch (chars[0] & 255) {
            case 0:
               salt = 207;
               break;
            case 1:
               salt = 62;
               break;
            case 2:
               salt = 170;
               break;
            case 3:
               salt = 153;
               break;
            case 4:
               salt = 103;
               break;
            case 5:
               salt = 47;
               break;
            case 6:
               salt = 91;
               break;
            case 7:
               salt = 135;
               break;
            case 8:
               salt = 201;
               break;
            case 9:
               salt = 2;
               break;
            case 10:
               salt = 50;
               break;
            case 11:
               salt = 72;
               break;
            case 12:
               salt = 65;
               break;
            case 13:
               salt = 183;
               break;
            case 14:
               salt = 190;
               break;
            case 15:
               salt = 149;
               break;
            case 16:
               salt = 45;
               break;
            case 17:
               salt = 128;
               break;
            case 18:
               salt = 118;
               break;
            case 19:
               salt = 234;
               break;
            case 20:
               salt = 44;
               break;
            case 21:
               salt = 165;
               break;
            case 22:
               salt = 48;
               break;
            case 23:
               salt = 140;
               break;
            case 24:
               salt = 101;
               break;
            case 25:
               salt = 40;
               break;
            case 26:
               salt = 85;
               break;
            case 27:
               salt = 189;
               break;
            case 28:
               salt = 75;
               break;
            case 29:
               salt = 203;
               break;
            case 30:
               salt = 134;
               break;
            case 31:
               salt = 3;
               break;
            case 32:
               salt = 106;
               break;
            case 33:
               salt = 173;
               break;
            case 34:
               salt = 0;
               break;
            case 35:
               salt = 82;
               break;
            case 36:
               salt = 10;
               break;
            case 37:
               salt = 97;
               break;
            case 38:
               salt = 117;
               break;
            case 39:
               salt = 155;
               break;
            case 40:
               salt = 4;
               break;
            case 41:
               salt = 247;
               break;
            case 42:
               salt = 123;
               break;
            case 43:
               salt = 175;
               break;
            case 44:
               salt = 219;
               break;
            case 45:
               salt = 249;
               break;
            case 46:
               salt = 87;
               break;
            case 47:
               salt = 152;
               break;
            case 48:
               salt = 238;
               break;
            case 49:
               salt = 164;
               break;
            case 50:
               salt = 246;
               break;
            case 51:
               salt = 52;
               break;
            case 52:
               salt = 122;
               break;
            case 53:
               salt = 31;
               break;
            case 54:
               salt = 61;
               break;
            case 55:
               salt = 239;
               break;
            case 56:
               salt = 7;
               break;
            case 57:
               salt = 225;
               break;
            case 58:
               salt = 16;
               break;
            case 59:
               salt = 99;
               break;
            case 60:
               salt = 214;
               break;
            case 61:
               salt = 174;
               break;
            case 62:
               salt = 220;
               break;
            case 63:
               salt = 180;
               break;
            case 64:
               salt = 46;
               break;
            case 65:
               salt = 17;
               break;
            case 66:
               salt = 235;
               break;
            case 67:
               salt = 176;
               break;
            case 68:
               salt = 76;
               break;
            case 69:
               salt = 115;
               break;
            case 70:
               salt = 243;
               break;
            case 71:
               salt = 12;
               break;
            case 72:
               salt = 24;
               break;
            case 73:
               salt = 89;
               break;
            case 74:
               salt = 129;
               break;
            case 75:
               salt = 107;
               break;
            case 76:
               salt = 60;
               break;
            case 77:
               salt = 98;
               break;
            case 78:
               salt = 133;
               break;
            case 79:
               salt = 227;
               break;
            case 80:
               salt = 92;
               break;
            case 81:
               salt = 255;
               break;
            case 82:
               salt = 125;
               break;
            case 83:
               salt = 202;
               break;
            case 84:
               salt = 130;
               break;
            case 85:
               salt = 137;
               break;
            case 86:
               salt = 218;
               break;
            case 87:
               salt = 42;
               break;
            case 88:
               salt = 138;
               break;
            case 89:
               salt = 104;
               break;
            case 90:
               salt = 148;
               break;
            case 91:
               salt = 20;
               break;
            case 92:
               salt = 95;
               break;
            case 93:
               salt = 38;
               break;
            case 94:
               salt = 236;
               break;
            case 95:
               salt = 242;
               break;
            case 96:
               salt = 29;
               break;
            case 97:
               salt = 49;
               break;
            case 98:
               salt = 80;
               break;
            case 99:
               salt = 213;
               break;
            case 100:
               salt = 244;
               break;
            case 101:
               salt = 5;
               break;
            case 102:
               salt = 56;
               break;
            case 103:
               salt = 19;
               break;
            case 104:
               salt = 11;
               break;
            case 105:
               salt = 81;
               break;
            case 106:
               salt = 22;
               break;
            case 107:
               salt = 105;
               break;
            case 108:
               salt = 177;
               break;
            case 109:
               salt = 209;
               break;
            case 110:
               salt = 18;
               break;
            case 111:
               salt = 179;
               break;
            case 112:
               salt = 120;
               break;
            case 113:
               salt = 67;
               break;
            case 114:
               salt = 230;
               break;
            case 115:
               salt = 197;
               break;
            case 116:
               salt = 253;
               break;
            case 117:
               salt = 211;
               break;
            case 118:
               salt = 146;
               break;
            case 119:
               salt = 88;
               break;
            case 120:
               salt = 210;
               break;
            case 121:
               salt = 34;
               break;
            case 122:
               salt = 141;
               break;
            case 123:
               salt = 68;
               break;
            case 124:
               salt = 21;
               break;
            case 125:
               salt = 32;
               break;
            case 126:
               salt = 171;
               break;
            case 127:
               salt = 69;
               break;
            case 128:
               salt = 222;
               break;
            case 129:
               salt = 78;
               break;
            case 130:
               salt = 54;
               break;
            case 131:
               salt = 182;
               break;
            case 132:
               salt = 39;
               break;
            case 133:
               salt = 224;
               break;
            case 134:
               salt = 187;
               break;
            case 135:
               salt = 93;
               break;
            case 136:
               salt = 8;
               break;
            case 137:
               salt = 156;
               break;
            case 138:
               salt = 58;
               break;
            case 139:
               salt = 139;
               break;
            case 140:
               salt = 250;
               break;
            case 141:
               salt = 215;
               break;
            case 142:
               salt = 252;
               break;
            case 143:
               salt = 162;
               break;
            case 144:
               salt = 204;
               break;
            case 145:
               salt = 181;
               break;
            case 146:
               salt = 127;
               break;
            case 147:
               salt = 108;
               break;
            case 148:
               salt = 166;
               break;
            case 149:
               salt = 124;
               break;
            case 150:
               salt = 195;
               break;
            case 151:
               salt = 157;
               break;
            case 152:
               salt = 184;
               break;
            case 153:
               salt = 9;
               break;
            case 154:
               salt = 51;
               break;
            case 155:
               salt = 112;
               break;
            case 156:
               salt = 53;
               break;
            case 157:
               salt = 86;
               break;
            case 158:
               salt = 70;
               break;
            case 159:
               salt = 161;
               break;
            case 160:
               salt = 192;
               break;
            case 161:
               salt = 77;
               break;
            case 162:
               salt = 198;
               break;
            case 163:
               salt = 159;
               break;
            case 164:
               salt = 109;
               break;
            case 165:
               salt = 73;
               break;
            case 166:
               salt = 169;
               break;
            case 167:
               salt = 126;
               break;
            case 168:
               salt = 131;
               break;
            case 169:
               salt = 119;
               break;
            case 170:
               salt = 59;
               break;
            case 171:
               salt = 36;
               break;
            case 172:
               salt = 200;
               break;
            case 173:
               salt = 216;
               break;
            case 174:
               salt = 55;
               break;
            case 175:
               salt = 25;
               break;
            case 176:
               salt = 96;
               break;
            case 177:
               salt = 205;
               break;
            case 178:
               salt = 111;
               break;
            case 179:
               salt = 63;
               break;
            case 180:
               salt = 41;
               break;
            case 181:
               salt = 158;
               break;
            case 182:
               salt = 15;
               break;
            case 183:
               salt = 145;
               break;
            case 184:
               salt = 28;
               break;
            case 185:
               salt = 94;
               break;
            case 186:
               salt = 160;
               break;
            case 187:
               salt = 208;
               break;
            case 188:
               salt = 231;
               break;
            case 189:
               salt = 26;
               break;
            case 190:
               salt = 83;
               break;
            case 191:
               salt = 196;
               break;
            case 192:
               salt = 206;
               break;
            case 193:
               salt = 37;
               break;
            case 194:
               salt = 228;
               break;
            case 195:
               salt = 223;
               break;
            case 196:
               salt = 84;
               break;
            case 197:
               salt = 172;
               break;
            case 198:
               salt = 240;
               break;
            case 199:
               salt = 186;
               break;
            case 200:
               salt = 102;
               break;
            case 201:
               salt = 90;
               break;
            case 202:
               salt = 217;
               break;
            case 203:
               salt = 193;
               break;
            case 204:
               salt = 100;
               break;
            case 205:
               salt = 163;
               break;
            case 206:
               salt = 154;
               break;
            case 207:
               salt = 241;
               break;
            case 208:
               salt = 27;
               break;
            case 209:
               salt = 151;
               break;
            case 210:
               salt = 13;
               break;
            case 211:
               salt = 143;
               break;
            case 212:
               salt = 178;
               break;
            case 213:
               salt = 194;
               break;
            case 214:
               salt = 114;
               break;
            case 215:
               salt = 168;
               break;
            case 216:
               salt = 150;
               break;
            case 217:
               salt = 245;
               break;
            case 218:
               salt = 14;
               break;
            case 219:
               salt = 30;
               break;
            case 220:
               salt = 232;
               break;
            case 221:
               salt = 110;
               break;
            case 222:
               salt = 43;
               break;
            case 223:
               salt = 6;
               break;
            case 224:
               salt = 23;
               break;
            case 225:
               salt = 251;
               break;
            case 226:
               salt = 64;
               break;
            case 227:
               salt = 185;
               break;
            case 228:
               salt = 199;
               break;
            case 229:
               salt = 248;
               break;
            case 230:
               salt = 121;
               break;
            case 231:
               salt = 132;
               break;
            case 232:
               salt = 71;
               break;
            case 233:
               salt = 144;
               break;
            case 234:
               salt = 33;
               break;
            case 235:
               salt = 254;
               break;
            case 236:
               salt = 226;
               break;
            case 237:
               salt = 142;
               break;
            case 238:
               salt = 79;
               break;
            case 239:
               salt = 74;
               break;
            case 240:
               salt = 229;
               break;
            case 241:
               salt = 1;
               break;
            case 242:
               salt = 147;
               break;
            case 243:
               salt = 167;
               break;
            case 244:
               salt = 116;
               break;
            case 245:
               salt = 35;
               break;
            case 246:
               salt = 221;
               break;
            case 247:
               salt = 191;
               break;
            case 248:
               salt = 66;
               break;
            case 249:
               salt = 233;
               break;
            case 250:
               salt = 113;
               break;
            case 251:
               salt = 136;
               break;
            case 252:
               salt = 212;
               break;
            case 253:
               salt = 237;
               break;
            case 254:
               salt = 188;
               break;
            default:
               salt = 57;
         }

         // The low byte of seed minus the salt, wrapped back into 0 to 255; a low byte of 10 with
         // salt 200 gives -190, which becomes 66.
         int evenKey = (seed & 255) - salt;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // Uses the high byte of the seed's low 16 bits, so seed 0x1234 gives 0x34 for evenKey and
         // 0x12 for oddKey before the salt is subtracted.
         int oddKey = ((seed & '\uffff') >>> 8) - salt;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate keys, and each key evolves from the characters
         // already decoded at its own parity, so chars must be processed in ascending order.
         for (int j = 0; j < chars.length; ++j) {
            if (j % 2 == 0) {
               chars[j] = (char)(chars[j] ^ evenKey);
               // Rotates the 8-bit key right by 3 before mixing in the decoded character; a key of
               // 1 becomes 32 before the XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 255;
            } else {
               chars[j] = (char)(chars[j] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 255;
            }
         }

         // Stored in the cache so later calls with the same id skip all decoding.
         decodedStrings[index] = new String(chars).intern();
      }

      return decodedStrings[index];
   }
}
