// Stand-in for Minecraft's ChatType: only the bound form, holding the sender's name.
package net.minecraft.network.chat;

public final class ChatType {
    public record Bound(Component name) {
    }
}
