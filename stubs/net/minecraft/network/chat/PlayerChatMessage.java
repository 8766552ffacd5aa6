// Stand-in for Minecraft's PlayerChatMessage: the content only, unsigned.
package net.minecraft.network.chat;

public record PlayerChatMessage(Component decoratedContent) {
}
