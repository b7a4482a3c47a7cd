package com.welvinia.bottlerecycling.events;

import java.util.Map;

import org.bukkit.event.EventPriority;

/**
 * Keeps a Bukkit EventPriority for each event name. The getter, the setter and the remover return
 * name-to-priority maps.
 */
public interface EventPriorityRegistry
{
    /**
     * @return Map (Event Name, EventPriority)
     */
    Map<String, EventPriority> getAllPriorities();

    /**
     * Set the EventPriority for a specific event
     *
     * @param eventName name of the event
     * @param priority  priority for the event
     * @return Map with event name/priority
     */
    Map<String, EventPriority> setPriority(String eventName, EventPriority priority);

    /**
     * Remove the EventPriority of a specific event
     *
     * @param eventName name of the event
     * @return Map with event name/priority
     */
    Map<String, EventPriority> removePriority(String eventName);
}
