// Stand-in for the server API.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, ENTITY_ITEM_BREAK
}
